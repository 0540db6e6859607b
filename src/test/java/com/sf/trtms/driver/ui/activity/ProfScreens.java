package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** What the profile-area tests share: the backend with driver 01234567 logged in here, waiting, typing. */
class ProfScreens {

    static BackendServer backend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        server.addAccount("01234567", "pass1234", "张三");
        ConfigUtil.setServerHost(app, server.host());
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_USER_NAME, "01234567")
                .putString(DriverPrefs.KEY_ACCOUNT_ID, "42").commit();
        return server;
    }

    /** Runs the main looper until the condition holds; fails when it never does. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static void type(FragmentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the positive button of the dialog shown under the tag. */
    static void confirmDialog(FragmentActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.dialog_positive).performClick();
    }
}
