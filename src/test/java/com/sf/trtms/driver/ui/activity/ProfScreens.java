package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the profile-area tests share: the backend with driver 01234567 logged in here, waiting, typing. */
public abstract class ProfScreens {
    protected BackendServer server;

    /**
     * Each test gets its own backend. The app is pointed at it, and the prefs log in driver
     * 01234567 with account id 42, so no screen asks for a login.
     */
    @Before
    public void startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        // External storage is reported as mounted, so the app sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.addAccount("01234567", "pass1234", "张三");
        ConfigUtil.setServerHost(app, server.host());
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_USER_NAME, "01234567")
                .putString(DriverPrefs.KEY_ACCOUNT_ID, "42").commit();
    }

    @After
    public void stopBackend() throws Exception {
        // the app's requests still under way finish against this test's server, not as network errors in the next test
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads named "request …" are waited for, each for at most 5 s. A hung request
            // delays teardown but never blocks it.
            if (thread.getName().startsWith("request ")) {
                thread.join(5000);
            }
        }
        // The server is stopped only after those requests end, so none of them fails halfway.
        server.stop();
        // the double-click guard remembers this test's clock, which the next test's clock starts behind
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The guard is a static field, so it is set through reflection on the class (null
        // instance).
        lastClick.setLong(null, 0);
    }

    /** Runs the main looper until the condition holds; fails when it never does. */
    static void await(Callable<Boolean> condition) throws Exception {
        // This allows at most 500 rounds of 10 ms, about 5 s. The sleep lets background requests
        // progress, and the idle runs the callbacks they posted to the main thread.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again, so one met only after the last round still passes.
        assertTrue(condition.call());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(FragmentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the detail button of the step of the name in a task screen's list of steps (waiting for it). */
    static void openStep(Activity screen, int list, String name) throws Exception {
        await(() -> {
            // The steps sit two ViewGroups deep in the list. They are null until laid out, which
            // the loop allows for.
            ViewGroup steps = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(list)).getChildAt(0)).getChildAt(0);
            for (int i = 0; steps != null && i < steps.getChildCount(); i++) {
                if (name.equals(((TextView) steps.getChildAt(i).findViewById(R.id.txt_task_step1)).getText().toString())) {
                    // The click's result is returned, so waiting ends only once a click listener
                    // actually ran.
                    return steps.getChildAt(i).findViewById(R.id.btn_detail).performClick();
                }
            }
            return false;
        });
    }

    /** Clicks the positive button of the dialog shown under the tag. */
    static void confirmDialog(FragmentActivity screen, String tag) {
        // Idling first lets the dialog fragment's pending transaction run, so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.dialog_positive).performClick();
    }
}
