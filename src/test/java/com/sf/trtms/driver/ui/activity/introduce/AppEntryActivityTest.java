package com.sf.trtms.driver.ui.activity.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.network.aidl.IPushService;
import com.sf.network.core.NetworkClient;
import com.sf.network.service.SfPushService;
import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.server.PushServer;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.ui.activity.AddIdentityCardActivity;
import com.sf.trtms.driver.ui.activity.LoginRegisterActivateActivity;
import com.sf.trtms.driver.ui.activity.MainActivity;
import com.sf.trtms.driver.ui.activity.SettingActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private JsonObject driver;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        driver = server.addAccount("01234567", "pass1234", "张三");
        driver.addProperty("userRoleType", 6);
        driver.addProperty("isExistIdCard", 1);
        ConfigUtil.setServerHost(app, server.host());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private AppEntryActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AppEntryActivity.class, launcher).setup().get();
    }

    private static void logIn(Activity entry, String account, String password) {
        ((EditText) entry.findViewById(R.id.et_account)).setText(account);
        ((EditText) entry.findViewById(R.id.et_password)).setText(password);
        entry.findViewById(R.id.btn_login).performClick();
    }

    /** Settings' exit, confirmed. */
    private static void exitFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("DeleteTemplate")).getView()
                .findViewById(R.id.dialog_positive).performClick();
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutStartShowsTheLoginWhichRefusesAWrongPasswordAndOpensMainWithTheRightOne() throws Exception {
        assertTrue(app instanceof TransitApplication);
        final AppEntryActivity entry = launch();
        logIn(entry, "01234567", "wrong");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.isFinishing());
        assertFalse(DriverPrefs.isLoggedIn(app));

        logIn(entry, "01234567", "pass1234");
        await(entry::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(entry));
        assertTrue(DriverPrefs.isLoggedIn(app));
        assertEquals("01234567", DriverPrefs.getDriverAccount(app));
        assertEquals(DriverPrefs.digestPassword(app, "pass1234"), DriverPrefs.getPassword(app)); // not the password itself
        assertTrue(DriverPrefs.isEmployeeAccount(app));
        assertEquals(UserRole.DriverRole.SF_driver, TransitApplication.getInstance().getUserRole());

        AppEntryActivity again = launch(); // logged in: straight to the main screen
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void registeredDriverIsLoggedInAndOneWithoutIdCardAddsItFirst() throws Exception {
        driver.remove("isExistIdCard");
        final AppEntryActivity entry = launch();
        entry.findViewById(R.id.tv_register).performClick();
        Intent register = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(LoginRegisterActivateActivity.class.getName(), register.getComponent().getClassName());
        shadowOf(entry).receiveResult(register, Activity.RESULT_OK,
                new Intent().putExtra("username", "01234567").putExtra("password", "pass1234"));
        await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        Intent addIdCard = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(AddIdentityCardActivity.class.getName(), addIdCard.getComponent().getClassName());
        assertFalse(launch().isFinishing()); // no ID card yet: a new start shows the login again

        AddIdentityCardActivity idCard = Robolectric.buildActivity(AddIdentityCardActivity.class, addIdCard).setup().get();
        String token = DriverPrefs.getToken(app);
        idCard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) idCard.getSupportFragmentManager().findFragmentByTag("DeleteTemplate")).getView()
                .findViewById(R.id.dialog_negative).performClick();
        assertEquals(token, DriverPrefs.getToken(app)); // staying keeps the login
        ((EditText) idCard.findViewById(R.id.identity_card_edit_text)).setText("11010519491231002X");
        idCard.findViewById(R.id.complete_button).performClick();
        await(idCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(idCard).getResultCode());
        assertEquals("11010519491231002X", driver.get("idCardNum").getAsString());
        shadowOf(entry).receiveResult(addIdCard, Activity.RESULT_OK, new Intent());
        assertEquals(MainActivity.class.getName(), nextScreen(entry));
        assertTrue(DriverPrefs.isLoggedIn(app));

        // logged out, the next login skips the ID card step
        exitFromSettings();
        AppEntryActivity again = Robolectric.buildActivity(AppEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        logIn(again, "01234567", "pass1234");
        await(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void aRunningTaskAnsweredBeforeTheFirstLayoutOpensAndItsDayShowsOnTheTaskTab() throws Exception {
        long yesterday = TimeUtil.addDays(TimeUtil.getToday(), -1).getTime();
        server.addTask(5, "01234567", 2, yesterday + 10 * 3600 * 1000L); // running since yesterday
        server.addTask(6, "01234567", 1, yesterday + 11 * 3600 * 1000L); // pending, of yesterday
        AppEntryActivity entry = launch();
        logIn(entry, "01234567", "pass1234");
        await(entry::isFinishing);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).create();
        MainActivity main = controller.get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null); // the route info, before the tabs exist
        assertEquals(TaskStartDetailActivity.class.getName(), nextScreen(main));
        controller.start().postCreate(null).resume().visible();
        View tasks = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView();
        assertEquals(new SimpleDateFormat("M月d日").format(new Date(yesterday)), ((TextView) tasks.findViewById(R.id.txt_today)).getText().toString());
        await(() -> tasks.findViewById(R.id.cardView) != null); // yesterday's pending task
    }

    @Test
    public void aDriverWhosePasswordWasChangedElsewhereIsLoggedOutAtTheNextRequest() throws Exception {
        AppEntryActivity entry = launch();
        logIn(entry, "01234567", "pass1234");
        await(entry::isFinishing);
        NetworkClient.getInstance().post("http://" + server.host() + "/resource/user/modifyPassword",
                "{\"username\":\"01234567\",\"oldPassword\":\"pass1234\",\"password\":\"new12345\"}", "");
        Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        await(() -> !DriverPrefs.isLoggedIn(app));
        assertEquals(AppEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A system notice pushed with the text as its title and content. */
    private static MqttPushMessage notice(long id, String text) {
        return MqttObjectFactory.createMqttPushContentApp(id, (byte) 1, 0,
                "{\"type\":\"10001\",\"title\":\"" + text + "\",\"content\":\"" + text + "\"}");
    }

    @Test
    public void pushesToTheDriversAccountReachHimUntilHeLogsOut() throws Exception {
        PushServer push = new PushServer();
        // the host's part: run the push service the app started, on the push server, and connect the app to it
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<SfPushService> service = Robolectric.buildService(SfPushService.class, started).create()
                .startCommand(0, 1);
        IPushService binder = (IPushService) service.get().onBind(started);
        binder.setReleaseHosts("127.0.0.1:" + push.getPort());
        shadowOf(Looper.getMainLooper()).idle();
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        IBinder remote = new Binder() { // the service runs in its own process: the app gets a proxy that forwards calls
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.asBinder().transact(code, data, reply, flags);
            }
        };
        connection.onServiceConnected(started.getComponent(), remote);
        try {
            AppEntryActivity entry = launch();
            logIn(entry, "01234567", "pass1234");
            await(entry::isFinishing);
            assertEquals("01234567", push.await(MqttPushBindTags.class, 1, 5000).getTags());
            connection.onServiceConnected(started.getComponent(), remote); // reconnected while logged in
            assertEquals("01234567", push.await(MqttPushBindTags.class, 2, 5000).getTags());
            push.push("01234567", notice(1, "今晚升级"));
            await(() -> DaoManager.getInstance().queryPushMessages(1).size() == 1);
            assertEquals("今晚升级", DaoManager.getInstance().queryPushMessages(1).get(0).getMessage());
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().get(0);
            assertEquals("今晚升级", shown.extras.getString(Notification.EXTRA_TITLE));

            exitFromSettings();
            assertEquals("", push.await(MqttPushBindTags.class, 3, 5000).getTags());
            push.push("01234567", notice(2, "给司机"));
            push.push(null, notice(3, "给所有人"));
            await(() -> "给所有人".equals(DaoManager.getInstance().queryPushMessages(1).get(0).getMessage()));
            assertEquals(2, DaoManager.getInstance().queryPushMessages(1).size()); // not the one to the driver
            push.await(MqttPushConfirm.class, 4, 5000); // the link's and the app's confirms of both: none left to send
        } finally {
            service.destroy();
            push.close();
        }
    }
}
