package com.sf.trtms.driver.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.request.RequestManager;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.support.bean.FinishedTaskReqParam;
import com.sf.trtms.driver.support.bean.TempDriverInfo;
import com.sf.trtms.driver.support.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the plain AppContext instead of the manifest application, so that application's start-up
 * work does not run in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DriverRequestsTest {
    private static final String ACCOUNT = "01234567";
    /**
     * 24 × 3600 × 1000L = 86,400,000 ms. The long factor makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /** what the listeners got, in order */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        server.addAccount(ACCOUNT, "pass1234", "张三");
        ConfigUtil.setServerHost(app, server.host());
        // Requests take the username from prefs. The first request body is checked for it below.
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_USER_NAME, ACCOUNT).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successListenerGetsTheDataWhileAProgressDialogShows() throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("name", "张三");
        info.addProperty("driverStatus", 3);
        // tempDriverInfo is attached to the account, which is where the personal info answer is
        // read from.
        server.accounts.get(ACCOUNT).add("tempDriverInfo", info);
        Activity activity = Robolectric.setupActivity(Activity.class);

        send(new PersonalInfoRequest(activity).withProgressMessage("加载中", activity));
        // The progress dialog is already showing right after sending, before any response. It is
        // dismissed once success is delivered.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TempDriverInfo driver = JsonUtil.fromJson(((Response) await()).data, TypeToken.get(TempDriverInfo.class));
        assertEquals("张三", driver.getName());
        assertEquals(3, driver.getDriverStatus());
        assertFalse(dialog.isShowing());
        assertEquals(ACCOUNT, server.received.get(0).getAsJsonObject("params").get("username").getAsString());
    }

    @Test
    public void loginIsRefusedForAWrongPasswordOrAnUnknownAccount() throws Exception {
        // A refusal reaches the failed listener as its message string. Success reaches the success
        // listener as a Response.
        send(new LoginRequest(app).setAccount(ACCOUNT, "wrong"));
        assertEquals("密码错误", await());
        send(new LoginRequest(app).setAccount("99999999", "pass1234"));
        assertEquals("账号不存在", await());
        send(new LoginRequest(app).setAccount(ACCOUNT, "pass1234"));
        UserInfo user = JsonUtil.fromJson(((Response) await()).data, TypeToken.get(UserInfo.class));
        assertEquals(ACCOUNT, user.getUsername());
    }

    @Test
    public void anUnreachableHostIsANetworkErrorAndTheManagerCompletesWithoutNetwork() throws Exception {
        // Binding port 0 picks a free port. Closing it leaves nothing listening there, so the
        // request fails at the network level.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        ConfigUtil.setServerHost(app, "127.0.0.1:" + socket.getLocalPort());
        RequestManager manager = new RequestManager();
        manager.setListener(new RequestManager.CompletionListener() {
            @Override
            public void onStart() {
                got.add("start");
            }

            @Override
            public void onComplete(boolean networkAvailable) {
                got.add(networkAvailable);
            }
        });
        send(new ConfigRequest(app).withManager(manager));
        await();
        // The expected order is onStart, then the network error message, then onComplete(false).
        assertEquals(Arrays.<Object>asList("start", BaseRequest.NETWORK_ERROR, false), got);
    }

    @Test
    public void serverTimeSetsTheClockOfTimeUtil() throws Exception {
        // The fake server clock runs 3 h ahead.
        server.clockSkew = 3 * 3600 * 1000L;
        send(new ServerTimeRequest(app));
        String timeStr = JsonParser.parseString(((Response) await()).data).getAsJsonObject().get("timeStr").getAsString();
        // what MainActivity.syncServerTime keeps
        PreferenceUtil.putString(app, "server_time", timeStr);
        PreferenceUtil.putString(app, "local_booted_time", "" + SystemClock.elapsedRealtime());
        // TimeUtil adds the time elapsed since the stored boot time to the stored server time. For
        // example, a local 12:00:00 must read 15:00:00, within 2 s.
        assertEquals(System.currentTimeMillis() + server.clockSkew, TimeUtil.currentTimeMillis(), 2000);
    }

    @Test
    public void taskQueriesAnswerFromTheDriversTasks() throws Exception {
        long today = System.currentTimeMillis();
        // Across the assertions below, only the account's tasks with 3 as the third argument count
        // as finished. Task 4 does not count, and task 5 belongs to another account.
        server.addTask(1, ACCOUNT, 2, today);
        server.addTask(2, ACCOUNT, 3, today);
        server.addTask(3, ACCOUNT, 3, today - DAY).getAsJsonObject("baseInfo").addProperty("isAbnormal", 1);
        server.addTask(4, ACCOUNT, 1, today);
        server.addTask(5, "other", 3, today);

        send(new RouteInfoRequest(app).setAccount(ACCOUNT));
        // Route info returns only task 1.
        assertEquals("[1]", ids(await()));

        FinishedTaskReqParam param = new FinishedTaskReqParam();
        param.setUsername(ACCOUNT);
        param.setStartDate(today - 7 * DAY);
        param.setEndDate(today);
        send(new TaskCountRequest(app).withParam(param));
        // Two finished tasks fall in the 7 days: 2 and 3.
        assertEquals("2", ((Response) await()).data);
        // Page 2 with size 1 holds the second finished task, task 3, which is a day older than
        // task 2.
        param.setPage(2);
        param.setPageSize(1);
        send(new FinishedTaskListRequest(app).withParam(param));
        assertEquals("[3]", ids(await()));
        // Task 3 is abnormal and dated yesterday, so only task 2 is counted, under today's date.
        param.setIsAbnormal(0);
        param.setStartDate(today);
        send(new DayCountRequest(app).withParam(param));
        assertEquals("{\"" + TimeUtil.formatDate(new java.util.Date(today)) + "\":1}", ((Response) await()).data);
    }

    /** the ids of the tasks (RouteInfo or baseInfo) answered */
    private static String ids(Object response) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement task : JsonParser.parseString(((Response) response).data).getAsJsonArray()) {
            JsonObject json = task.getAsJsonObject();
            ids.add((json.has("baseInfo") ? json.getAsJsonObject("baseInfo") : json).get("id").getAsLong());
        }
        return ids.toString();
    }

    /**
     * All three listeners append to got, so the order of callbacks is recorded. JUnit gives each
     * test a new instance, so got starts empty.
     */
    private void send(BaseRequest request) {
        request.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                got.add(response);
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                got.add(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                got.add(message);
            }
        }).sendRequest();
    }

    /** Runs the main looper until a listener is called back; returns what it got. */
    private Object await() throws InterruptedException {
        int size = got.size();
        // This waits up to 1000 × 10 ms = 10 s for a new entry, idling the main looper where
        // callbacks are delivered. It returns the newest entry.
        for (int i = 0; i < 1000 && got.size() == size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(got.size() - 1);
    }
}
