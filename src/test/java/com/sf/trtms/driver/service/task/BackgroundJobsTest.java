package com.sf.trtms.driver.service.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.UploadLogParams;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.RouteFileUtil;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs the background upload tasks against an in-process BackendServer and checks what reached it
 * and what stays pending in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String ACCOUNT = "01234567";
    private static final String FENCE = "/resource/driverTaskLog/eleFence";
    private static final String CONFIRM = "/resource/appLog/confirmUpload";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        server.addAccount(ACCOUNT, "pass1234", "张三");
        server.addTask(1, ACCOUNT, 2, System.currentTimeMillis());
        // Task 2 belongs to another account, so its local logs must be dropped instead of
        // uploaded.
        server.addTask(2, "07654321", 2, System.currentTimeMillis()); // given to another driver
        ConfigUtil.setServerHost(app, server.host());
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_ACCOUNT, ACCOUNT)
                .putString(DriverPrefs.KEY_USER_NAME, ACCOUNT).commit();
        // Starts with no pending app logs, so the index and emptiness checks below see only this
        // test's events.
        DaoManager.getInstance().deleteAppLogs(DaoManager.getInstance().getPendingAppLogs());
    }

    @After
    public void tearDown() {
        // The executing task is kept outside the application, so it is cleared for the next test.
        ExecutingTaskManager.clear();
        server.stop();
    }

    /**
     * Polls every 10 ms for up to 5 s. It idles the main looper each round so callbacks posted by
     * worker threads run. The final assert makes a timeout fail the test.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** the params of the index-th request to path, or null */
    private JsonObject sent(String path, int index) {
        // Iterates a copy because requests can still arrive while the test reads.
        for (JsonObject request : new ArrayList<>(server.received)) {
            // index counts down only on matching paths, so index 1 means the second request to
            // that path.
            if (request.get("path").getAsString().equals(path) && index-- == 0) {
                return request.getAsJsonObject("params");
            }
        }
        return null;
    }

    /**
     * Only the latitude varies: 0.01 degrees of latitude is about 1.1 km.
     */
    private static Location location(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.05);
        return location;
    }

    private static void taskLog(long taskId) {
        DriverTaskLog log = new DriverTaskLog();
        log.setDriverTaskId(taskId);
        log.setDeptCode("755A");
        log.setUserCode(ACCOUNT);
        log.setStatus(UploadStatus.Pending);
        DaoManager.getInstance().insertTaskLog(log);
    }

    private static void customizeLog(String username) {
        CustomizeTaskLog log = new CustomizeTaskLog();
        log.setUsername(username);
        log.setUploadStatus(UploadStatus.Pending);
        DaoManager.getInstance().saveCustomizeTaskLog(log);
    }

    @Test
    public void minutelyTaskStartsTheUploadsOnlyWhenLoggedInAndOnline() {
        // Idled first so the start broadcast's services are started, and then cleared, before the
        // task runs.
        shadowOf(Looper.getMainLooper()).idle(); // the application's start broadcast
        shadowOf(app).clearStartedServices();
        MinutelyTask task = new MinutelyTask(app);
        task.execute();
        // Not logged in: no upload is started.
        assertNull(shadowOf(app).getNextStartedService());

        DriverPrefs.setLoggedIn(app, true);
        task.execute();
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getStringExtra("taskClass"));
        }
        // Each upload runs as its own service, in this order.
        assertEquals(Arrays.asList(UploadDriveLogTask.class.getName(), UploadDriverVehicleDetailTask.class.getName(),
                UploadCustomizeTaskLogTask.class.getName(), UploadGpsTask.class.getName(),
                UploadAppLogTask.class.getName()), started);
        assertTrue(DriverPrefs.getLastTaskRunTime(app) > 0);

        // No active network means offline: nothing is started, and a NET_OFF event is logged as
        // the third pending app log.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        task.execute();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("NET_OFF", DaoManager.getInstance().getPendingAppLogs().get(2).getType());
    }

    @Test
    public void offlineRecordsAreUploadedAndMarkedOnlyWhenTheBackendAcceptsThem() throws Exception {
        // With an executing task, each stored GPS point carries its plate number.
        ExecutingTaskManager.saveExecutingTask("粤B12345", 1, "755A", 11, "");
        ExecutingTaskManager.startLocation();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle(); // the application's start broadcast
        shadowOf(app).clearStartedServices();
        shadowOf(locationManager).simulateLocation(location(22.54));
        // The second fix comes within the GPS interval, so only one point is stored.
        shadowOf(locationManager).simulateLocation(location(22.55)); // within the GPS interval: no second point
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GpsModelDao.getInstance().queryPending().size());
        // Storing a fix also starts the task that checks and speaks the stop fence.
        assertEquals(SpeakLocationTask.class.getName(), shadowOf(app).getNextStartedService().getStringExtra("taskClass"));
        taskLog(1);
        taskLog(2);
        taskLog(3);
        customizeLog(ACCOUNT);
        // A log of another user is never accepted, so it stays pending.
        customizeLog("nobody");
        DriveVehicleDetail detail = new DriveVehicleDetail();
        detail.setUsername(ACCOUNT);
        detail.setUploadStatus(UploadStatus.Pending);
        DaoManager.getInstance().saveDriveVehicleDetail(detail);
        // Leaves one pending app log for UploadAppLogTask to send.
        EventTracker.trackEvent(EventType.NET_ON);

        new UploadGpsTask(app).execute();
        new UploadDriveLogTask(app).execute();
        new UploadCustomizeTaskLogTask(app).execute();
        new UploadDriverVehicleDetailTask(app).execute();
        new UploadAppLogTask(app).execute();
        // Logs the backend refused still show in the pending queries, but marked Failed. The 8
        // requests are every upload from the five tasks.
        await(() -> DaoManager.getInstance().getPendingAppLogs().isEmpty() && server.received.size() == 8
                && DaoManager.getInstance().queryVehicleDetailResults().isEmpty()
                && GpsModelDao.getInstance().queryPending().isEmpty()
                && DaoManager.getInstance().getPendingCustomizeTaskLogs().get(0).getUploadStatus() == UploadStatus.Failed
                && DaoManager.getInstance().getPendingDriverTaskLogs().get(0).getStatus() == UploadStatus.Failed);

        // The plate comes from the executing task saved above.
        assertEquals("粤B12345", sent("/appGps/appGps/upload", 0).getAsJsonArray("dataList").get(0).getAsJsonObject()
                .get("vehicleNumber").getAsString());
        // task 1 accepted; task 2 now another driver's: its logs are dropped; unknown task 3 stays pending
        List<DriverTaskLog> pending = DaoManager.getInstance().getPendingDriverTaskLogs();
        assertEquals(1, pending.size());
        assertEquals(3, pending.get(0).getDriverTaskId());
        assertTrue(DaoManager.getInstance().queryTaskLogs(2, "755A").isEmpty());
        assertEquals(UploadStatus.Success, DaoManager.getInstance().queryTaskLogs(1, "755A").get(0).getStatus());
        List<CustomizeTaskLog> customPending = DaoManager.getInstance().getPendingCustomizeTaskLogs();
        assertEquals(1, customPending.size());
        assertEquals("nobody", customPending.get(0).getUsername());
    }

    @Test
    public void speakingTaskReadsTheStopAloudWhenVoiceRemindersAreOn() throws Exception {
        // A one-stop route at 22.54, 114.05, saved to the file SpeakLocationTask reads.
        RouteInfo<RouteNode> route = new RouteInfo<>();
        route.baseInfo = route.new BaseInfo();
        route.baseInfo.setId(1L);
        RouteNode stop = new RouteNode();
        stop.setLatitude(22.54);
        stop.setLongitude(114.05);
        stop.setAddress("南山网点");
        stop.setDeptCode("755A");
        route.setPlanRouteDetails(Collections.singletonList(stop));
        RouteFileUtil.saveObject(route, "routeInfo.txt");
        DriverPrefs.setGpsScopeReminderEnabled(true);
        LocationInfo here = new LocationInfo();
        // 0.005 degrees north of the stop is about 0.56 km, inside the one-kilometre fence. 22.56
        // below is about 2.2 km away, outside it.
        here.setLatitude(22.545);
        here.setLongitude(114.05);
        TransitApplication.getInstance().setUserInfo(here);

        new SpeakLocationTask(app).execute();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("您已进入南山网点一公里范围内", tts.getLastSpokenText());
        await(() -> sent(FENCE, 0) != null);
        // pointType 1 reports entering the fence and 2 reports leaving it.
        assertEquals(1, sent(FENCE, 0).get("pointType").getAsInt());

        // leaving the fence: spoken once, fence forgotten; no executing task left, so the route goes too
        here.setLatitude(22.56);
        new SpeakLocationTask(app).execute();
        assertEquals("您已离开南山网点一公里范围", tts.getLastSpokenText());
        // A fence latitude of 0 means no fence is remembered.
        assertEquals(0, DriverPrefs.getFenceLatitude(app), 0);
        assertNull(RouteFileUtil.readObject("routeInfo.txt"));
        await(() -> sent(FENCE, 1) != null);
        assertEquals(2, sent(FENCE, 1).get("pointType").getAsInt());

        // reminders off: entering is still uploaded, not spoken
        RouteFileUtil.saveObject(route, "routeInfo.txt");
        DriverPrefs.setGpsScopeReminderEnabled(false);
        here.setLatitude(22.545);
        // Cleared so that null proves nothing was spoken.
        tts.clearLastSpokenText();
        new SpeakLocationTask(app).execute();
        assertNull(tts.getLastSpokenText());
        await(() -> sent(FENCE, 2) != null);
    }

    @Test
    public void theRequestedAppLogIsZippedUploadedAndConfirmed() throws Exception {
        // Log files are named by hour, as yyyyMMddHH.
        File dir = new File(AppDirs.getLogDirectory());
        dir.mkdirs();
        for (String hour : new String[]{"2024010210", "2024010211", "2024010300"}) {
            try (FileWriter writer = new FileWriter(new File(dir, hour + ".log"))) {
                writer.write("log of " + hour);
            }
        }
        // start is 2024-01-02 10:00 in the default time zone, and end is one hour later. Both the
        // 10 and 11 files are expected, so the file whose hour starts at end is included. The next
        // day's file is not.
        String start = String.valueOf(new java.text.SimpleDateFormat("yyyyMMddHH").parse("2024010210").getTime());
        String end = String.valueOf(Long.parseLong(start) + 3600 * 1000L);
        // Pending log info is cleared only once the upload has finished, so the test waits on it.
        DriverPrefs.save(app, start + "," + end);
        UploadLogTask task = new UploadLogTask(app);
        task.setParams(new UploadLogParams(start, end));
        task.execute();
        await(() -> DriverPrefs.getPendingLogInfo(app).isEmpty());

        JsonObject file = sent("/img/app-log/upload", 0);
        // The "file" param is a Base64-encoded zip.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(file.get("file").getAsString())));
        List<String> names = new ArrayList<>();
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            names.add(entry.getName());
        }
        // Sorted because zip entry order is not part of the rule.
        Collections.sort(names);
        assertEquals(Arrays.asList("2024010210.log", "2024010211.log"), names);
        JsonObject confirm = sent(CONFIRM, 0);
        assertTrue(confirm.get("success").getAsBoolean());
        assertEquals("/img/app-log/" + file.get("fileName").getAsString(), confirm.get("logUrl").getAsString());
        // The zip is removed from the log directory once it has been uploaded.
        assertFalse(new File(dir, file.get("fileName").getAsString()).exists());

        // a time span with no log file: confirmed as failed, with the reason
        task.setParams(new UploadLogParams("0", "1"));
        task.execute();
        await(() -> sent(CONFIRM, 1) != null);
        confirm = sent(CONFIRM, 1);
        assertFalse(confirm.get("success").getAsBoolean());
        assertEquals("没有符合时间段的本地日志", confirm.get("errMsg").getAsString());
    }
}
