package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Every way out of the account (password changed, settings' exit, a web page's logout, an invalid token) ends at the entry, logged out. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAccountTest extends ProfScreens {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in from the launcher through the entry screen, which opens the main screen. */
    private void loggedIn(String password) throws Exception {
        server.accounts.get("01234567").addProperty("isExistIdCard", 1);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity entry = Robolectric.buildActivity(AppEntryActivity.class, launcher).setup().get();
        ((EditText) entry.findViewById(R.id.et_account)).setText("01234567");
        ((EditText) entry.findViewById(R.id.et_password)).setText(password);
        entry.findViewById(R.id.btn_login).performClick();
        await(entry::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertAtEntry() {
        assertFalse(DriverPrefs.isLoggedIn(app));
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(AppEntryActivity.class.getName(), entry.getComponent().getClassName());
    }

    private static void clickRow(Activity screen, String title) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.containerView).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View page(ModifyPwdActivity screen, int index) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + index).getView();
    }

    @Test
    public void everyWayOutEndsAtTheEntryLoggedOut() throws Exception {
        loggedIn("pass1234");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, setting.getString(R.string.modify_pwd));
        final ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) page(modify, 0).findViewById(R.id.pwd_edit_text)).setText("pass1234");
        page(modify, 0).findViewById(R.id.next_button).performClick();
        await(() -> ((ViewPager) modify.findViewById(R.id.vp_content)).getCurrentItem() == 1);
        ((EditText) page(modify, 1).findViewById(R.id.pwd_edit_text)).setText("new1234567");
        page(modify, 1).findViewById(R.id.next_button).performClick();
        await(() -> modify.getSupportFragmentManager().findFragmentByTag("RequestFailDialog") instanceof DialogFragment);
        confirmDialog(modify, "RequestFailDialog");
        assertEquals("new1234567", server.accounts.get("01234567").get("password").getAsString());
        Intent relogin = shadowOf(modify).getNextStartedActivity();
        assertEquals(AppEntryActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("RE_LOGIN", false));
        assertFalse(DriverPrefs.isLoggedIn(app));

        loggedIn("new1234567");
        setting.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("DeleteTemplate")).getView()
                .findViewById(R.id.dialog_negative).performClick();
        assertTrue(DriverPrefs.isLoggedIn(app)); // cancelling the exit stays logged in
        setting.findViewById(R.id.btn_exit).performClick();
        confirmDialog(setting, "DeleteTemplate");
        assertAtEntry();
        assertTrue(setting.isFinishing());

        loggedIn("new1234567");
        VehicleMaintenanceActivity web = Robolectric.buildActivity(VehicleMaintenanceActivity.class,
                VehicleMaintenanceActivity.createIntent(app)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sfjs://webview?action=logout");
        assertAtEntry();

        loggedIn("new1234567");
        app.sendBroadcast(new Intent("token.invalid.to.logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertAtEntry();
    }
}
