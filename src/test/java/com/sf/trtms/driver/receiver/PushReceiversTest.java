package com.sf.trtms.driver.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.push.model.MessageSend;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.ui.activity.MainActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Pushes from the push service reach NotifyReceiver through the manifest; their notifications open the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend with one account. The prefs mark that user as a logged-in
        // employee, which the forced logout later clears.
        server = BackendServer.start();
        server.addAccount("01234567", "pass1234", "张三");
        ConfigUtil.setServerHost(app, server.host());
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_USER_NAME, "01234567")
                .putBoolean(DriverPrefs.KEY_EMPLOYEE, true).putBoolean(DriverPrefs.KEY_LOGGED_IN, true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This sends the broadcast the push service uses. The type travels as a byte, so it must lie
     * within -128..127; both 1 and 101 fit.
     */
    private Notification push(int type, String content) {
        Intent intent = new Intent("com_sf_tcp_push_action").setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra("result", new MessageSend(1001, (byte) type, content)));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The newest notification is last in the list. Returns null when none was shown.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    @Test
    public void systemNoticeIsStoredNotifiedAndOpensTheMessageTab() throws Exception {
        // A "10001" content type is stored as a type 1 message, unread, with its content as the
        // message text and its title on the notification.
        Notification notification = push(1, "{\"type\":\"10001\",\"title\":\"系统维护\",\"content\":\"今晚升级\"}");
        PushMessage stored = DaoManager.getInstance().queryPushMessages(1).get(0);
        assertEquals("今晚升级", stored.getMessage());
        assertFalse(stored.getIsRead());
        assertEquals("系统维护", notification.extras.getString(Notification.EXTRA_TITLE));

        // The saved intent is used to build MainActivity directly rather than sending the
        // PendingIntent.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        // Opening the notice lands on outer page 2 and inner page 1, and marks the message read.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(DaoManager.getInstance().queryPushMessages(1).get(0).getIsRead());
    }

    @Test
    public void taskMessageOpensTheTaskAndAForcedLogoutReturnsToTheEntry() throws Exception {
        // A "20001" content type is stored as a type 0 message carrying bizId.
        Notification notification = push(1, "{\"type\":\"20001\",\"title\":\"新任务\",\"bizId\":7,\"deptCode\":\"755A\"}");
        assertEquals(7L, (long) DaoManager.getInstance().queryPushMessages(0).get(0).getBizId());
        // Here the PendingIntent is actually sent. The activity it starts is read from the
        // started-activity queue.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskStartDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, detail.getLongExtra("driverTaskId", 0));
        assertEquals("755A", detail.getStringExtra("department_code"));
        assertTrue(DaoManager.getInstance().queryPushMessages(0).get(0).getIsRead());

        // Push type 101 with empty content logs the user out and restarts at the entry screen,
        // clearing the task stack.
        push(101, "");
        assertFalse(DriverPrefs.isLoggedIn(app));
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(AppEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue((entry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
