package com.sf.trtms.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.ui.activity.MainActivity;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): {@code mvn -q -o test -Dtest=AppStart}. Robolectric, as the host, starts the app from its
 * manifest (TransitApplication, then the launcher activity) with the stand-in backend holding one driver and two tasks
 * of today; the driver logs in through the entry's own fields and button, and the texts of the main screen's task tab
 * are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // The role type and ID-card flag are set on the account before the app logs in.
        JsonObject driver = server.addAccount("01234567", "pass1234", "张三");
        driver.addProperty("userRoleType", 6);
        driver.addProperty("isExistIdCard", 1);
        String[][] routes = {{"深圳宝安", "广州白云"}, {"深圳龙华", "东莞长安"}};
        for (int i = 0; i < routes.length; i++) {
            // The two tasks depart 9 and 12 hours after TimeUtil.getToday() and are planned to
            // arrive two hours after departure.
            long departure = TimeUtil.getToday().getTime() + (9 + 3 * i) * 3600 * 1000L;
            JsonObject task = server.addTask(i + 1, "01234567", 1, departure).getAsJsonObject("baseInfo");
            task.addProperty("planArriveTime", departure + 2 * 3600 * 1000L);
            task.addProperty("originAddress", routes[i][0]);
            task.addProperty("destinationAddress", routes[i][1]);
            task.addProperty("vehicleNumber", "粤B1234" + i);
        }
        // The host must be set before the entry activity is built, so the login goes to this
        // server.
        ConfigUtil.setServerHost(app, server.host());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity entry = Robolectric.buildActivity(AppEntryActivity.class, launcher).setup().get();
        ((EditText) entry.findViewById(R.id.et_account)).setText("01234567");
        ((EditText) entry.findViewById(R.id.et_password)).setText("pass1234");
        entry.findViewById(R.id.btn_login).performClick();
        // Polls up to 500 times 10 ms, about 5 s, running main-looper tasks until the entry starts
        // its next activity. If none starts, next stays null.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(entry).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View taskTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView();
        // A fixed wait of about 3 s, not a condition, so slow answers may not be shown yet.
        for (int i = 0; i < 300; i++) { // until the backend's answers are shown
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder shown = new StringBuilder();
        print(taskTab, shown);
        System.out.println(shown);
        server.stop();
    }

    /**
     * Walks the tree depth-first and prints each non-empty TextView's text on its own line,
     * EditTexts included. An invisible view hides its whole subtree.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof check in the condition makes the loop run zero times for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
