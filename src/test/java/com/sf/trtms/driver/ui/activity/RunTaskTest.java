package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.item;
import static com.sf.scan.Screens.showToCamera;
import static com.sf.scan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.KeyUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.scan.Screens;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RunTaskTest {
    private BackendServer server;
    private JsonObject task;

    /** A task of three stops (755A, 020B, 010C at latitudes 22.5, 23.5, 24.5), planned to leave in an hour. */
    static JsonObject route(BackendServer server, long id, String driver, int state) {
        long now = System.currentTimeMillis();
        StringBuilder plan = new StringBuilder();
        String[] stops = {"755A", "020B", "010C"};
        for (int i = 0; i < 3; i++) {
            plan.append(i == 0 ? "" : ",").append("{\"driverTaskId\":\"").append(id).append("\",\"childTaskId\":\"")
                    .append(id * 10 + i).append("\",\"deptCode\":\"").append(stops[i]).append("\",\"address\":\"站")
                    .append(i).append("\",\"latitude\":").append(22.5 + i).append(",\"longitude\":114.0,\"planSendTime\":")
                    .append(now + 3600000L * (1 + 3 * i)).append(",\"planArriveTime\":").append(now + 3600000L * 3 * i).append("}");
        }
        JsonObject task = JsonParser.parseString("{\"baseInfo\":{\"id\":" + id + ",\"serial\":\"T" + id
                + "\",\"deptCode\":\"755A\",\"state\":" + state + ",\"mainDriverAccount\":\"" + driver
                + "\",\"driverName\":\"张三\",\"vehicleNumber\":\"粤B12345\",\"bizType\":0,\"isStop\":0,\"stopCount\":1,\"isCustomizeTask\":0,"
                + "\"requireId\":77,\"lineDistance\":1500.0,\"planSendTime\":" + (now + 3600000L) + ",\"planArriveTime\":"
                + (now + 6 * 3600000L) + "},\"planRouteDetails\":[" + plan + "],\"realRouteDetails\":[]}").getAsJsonObject();
        server.tasks.add(task);
        return task;
    }

    @Before
    public void setUp() throws Exception {
        // Clearing here too removes a guard or detail left by a test outside this class.
        forget();
        server = Screens.backend();
        task = route(server, 9, "01234567", 1);
        // The GPS provider is enabled so the app's location requests are answered, and the fixes
        // sent by drive() reach it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        forget();
    }

    static void forget() throws Exception {
        // "shown" is static, so it would otherwise still point at the last test's detail.
        shown = null;
        // the double-click guard remembers the last test's clock, which the next test's clock starts behind
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /**
     * Kept so that back() can tell the detail, which needs a lifecycle, from the other screens.
     */
    private static ActivityController<? extends FragmentActivity> shown; // the task detail

    static FragmentActivity open(Class<? extends FragmentActivity> screen, long taskId) throws Exception {
        // as the task tab opens a task
        shown = Robolectric.buildActivity(screen, new Intent().putExtra("driverTaskId", taskId)
                .putExtra("department_code", "755A").putExtra("requireId", 77L)).setup();
        FragmentActivity detail = shown.get();
        // The detail counts as open once its steps are listed, meaning the task has loaded.
        await(() -> steps(detail).length() > 0);
        return detail;
    }

    /** The driver logs in at the launcher and opens the task from the main screen's task tab (a running one opens by itself). */
    static FragmentActivity launch(BackendServer server) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.accounts.get("01234567").addProperty("userRoleType", 6); // an SF driver, with his ID card
        server.accounts.get("01234567").addProperty("isExistIdCard", 1);
        Activity entry = Robolectric.buildActivity(AppEntryActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((EditText) entry.findViewById(R.id.et_account)).setText("01234567");
        ((EditText) entry.findViewById(R.id.et_password)).setText("pass1234");
        entry.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the entry screen and starts the main one.
        await(entry::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // FragmentPagerAdapter tags page 0's fragment "android:switcher:<pager id>:0".
        View tasks = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView();
        await(() -> tasks.findViewById(R.id.cardView) != null || shadowOf(main).peekNextStartedActivity() != null);
        if (shadowOf(main).peekNextStartedActivity() == null) {
            tasks.findViewById(R.id.cardView).performClick();
        }
        shown = Robolectric.buildActivity(TaskStartDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(() -> steps(shown.get()).length() > 0);
        return shown.get();
    }

    /** The names of the steps the task detail lists. */
    static String steps(FragmentActivity detail) {
        // Same nesting as in openStep. The list is null until laid out.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.taskRecycler)).getChildAt(0)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : " ").append(text(list.getChildAt(i), R.id.txt_task_step1));
        }
        return names.toString();
    }

    static void click(FragmentActivity screen, int view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-click guards
        screen.findViewById(view).performClick();
    }

    /** The screen the detail started for a result, as the app starts it. */
    @SuppressWarnings("unchecked")
    static FragmentActivity started(FragmentActivity screen) throws Exception {
        // The intent is peeked while waiting and only then taken, so it is never consumed before
        // it exists.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The screen class is the one the intent names, so any screen the detail starts can be
        // built.
        return Robolectric.buildActivity((Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName()),
                intent).setup().get();
    }

    /** Hands the result of the screen started for one back to it (the task detail comes to the front again). */
    static void back(FragmentActivity screen, Activity started) {
        // For the detail, the result arrives between start and resume, as it does on a device. The
        // refresh done on resume then sees that result.
        boolean detail = shown != null && screen == shown.get();
        if (detail) {
            shown.pause().stop().start();
        }
        shadowOf(screen).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        if (detail) {
            shown.resume();
        }
    }

    static void show(FragmentActivity scan, String code) throws Exception {
        // Cleared so the wait below reacts only to a toast from this scan.
        ShadowToast.reset();
        showToCamera(scan, code, BarcodeFormat.QR_CODE);
        // A scan ends in one of three ways: a refusing toast, the screen finishing, or the driver
        // dialog tagged "VehicleCodeScanActivity".
        await(() -> ShadowToast.getTextOfLatestToast() != null || scan.isFinishing()
                || scan.getSupportFragmentManager().findFragmentByTag("VehicleCodeScanActivity") != null);
    }

    static void locate(double latitude) {
        LocationInfo location = new LocationInfo();
        location.setLatitude(latitude);
        location.setLongitude(114.0);
        TransitApplication.getInstance().setUserInfo(location);
    }

    /** The phone's GPS finds it at the latitude (on 114.0 east). */
    static void drive(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Idling delivers the fix to the app's location listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fence dialog shown with the tag. */
    static View dialog(FragmentActivity screen, String tag) throws Exception {
        // The fragment can be found before its view is created, so both are waited for.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Seals the step with the code, as the detail's scan screen reads it. */
    static void seal(FragmentActivity detail, String code) throws Exception {
        click(detail, R.id.btn_operate);
        FragmentActivity scan = started(detail);
        show(scan, code);
        back(detail, scan);
    }

    /** A stop's proof-of-presence code made at the time (or a millisecond or so before), as its QR code holds it. */
    static String proofCode(long time) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key comes from KeyUtil for this app, and the cipher is AES in ECB mode with PKCS5
        // padding.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KeyUtil.getKey(RuntimeEnvironment.getApplication())
                .getBytes("UTF-8"), "AES"));
        // The plaintext is "A01,010C,<time>", Base64 encoded on a single line.
        String code = Base64.encodeToString(cipher.doFinal(("A01,010C," + time).getBytes("UTF-8")), Base64.NO_WRAP);
        // Each retry moves the time 1 ms earlier, until Screens.readsAtOnce accepts the code.
        return Screens.readsAtOnce(code) ? code : proofCode(time - 1);
    }

    @Test
    public void aDriverStartsATaskFromTheLauncherConfirmsEachStopInItsFenceAndCollectsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 粤B54321 shares 粤B12345's vehicle record, so it counts as an existing vehicle.
        server.vehicles.put("粤B54321", server.vehicles.get("粤B12345"));
        // Task 10 belongs to another driver and is running (state 2) on 粤B12345. That is why
        // scanning 粤B12345 asks to call that driver.
        route(server, 10, "07654321", 2).getAsJsonObject("baseInfo").addProperty("mainDriverMobilephone", "13800000000");
        // An earlier upload ended 粤B54321 at 1200, which the distance screen offers as its start
        // value.
        server.received.add(JsonParser.parseString("{\"path\":\"/resource/driveVehicleDetail/upload\",\"params\":"
                + "{\"detail\":{\"vehicleCode\":\"粤B54321\",\"operationType\":1,\"endMileage\":1200}}}").getAsJsonObject());
        FragmentActivity detail = launch(server);
        assertEquals("接单 靠边停靠 出发 到达 离开 收车", text(detail.getWindow().getDecorView(), R.id.btn_operate) + " " + steps(detail));

        click(detail, R.id.btn_operate);
        FragmentActivity scan = started(detail);
        show(scan, "粤B99999"); // not a vehicle
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        show(scan, "粤B12345"); // another task runs with it: its driver to call
        assertTrue(scan.getSupportFragmentManager().findFragmentByTag("VehicleCodeScanActivity") != null);
        show(scan, "粤B54321");
        await(scan::isFinishing); // the driver's dialog of the plate before is still up
        back(detail, scan);

        FragmentActivity distance = started(detail);
        await(() -> "1200".equals(((EditText) distance.findViewById(R.id.editText)).getText().toString()));
        ((EditText) distance.findViewById(R.id.editText)).setText("1250");
        // A distance of 1250 is entered, the option is ticked, then the confirm dialog is
        // accepted.
        distance.findViewById(R.id.compoundSun).performClick();
        click(distance, R.id.btnSure);
        shadowOf(Looper.getMainLooper()).idle();
        distance.getSupportFragmentManager().findFragmentByTag("InputDistanceActivity").getView()
                .findViewById(R.id.dialog_positive).performClick();
        await(distance::isFinishing);
        // The last request is the start log: operateType 0 on child 90 (9*10+0).
        JsonObject log = server.received.get(server.received.size() - 1).getAsJsonObject("params").getAsJsonObject("taskLog");
        assertEquals("0 粤B54321 90", log.get("operateType") + " " + log.get("vehicleCode").getAsString() + " " + log.get("childTaskId"));
        assertEquals(2, task.getAsJsonObject("baseInfo").get("state").getAsInt());
        back(detail, distance);
        await(() -> "靠边停靠".equals(text(detail.getWindow().getDecorView(), R.id.btn_operate)));

        String tag = "TaskStartDetailActivity";
        // Latitude 22.5 is 755A's, so the first step is inside its fence.
        drive(22.5);
        click(detail, R.id.btn_operate);
        dialog(detail, tag).findViewById(R.id.scope_confirm).performClick(); // pull over
        assertEquals("出发", text(detail.getWindow().getDecorView(), R.id.btn_operate));
        new UploadGpsTask(app).execute(); // as the background service uploads the track after each step

        click(detail, R.id.btn_operate); // an empty seal code is refused
        scan = started(detail);
        scan.findViewById(R.id.manual_input_view).performClick();
        started(scan).findViewById(R.id.btnSure).performClick();
        assertEquals("请输入正确的封签号或电子锁码", ShadowToast.getTextOfLatestToast());
        show(scan, "123456789012");
        back(detail, scan);
        assertEquals("封签号 123456789012", text(dialog(detail, tag), R.id.scope_info));
        dialog(detail, tag).findViewById(R.id.scope_confirm).performClick();
        new UploadGpsTask(app).execute();

        drive(23.0); // 55 km short of 020B: arriving is refused until there
        click(detail, R.id.btn_operate);
        // Outside the fence, the confirm button is disabled.
        assertTrue(!dialog(detail, tag).findViewById(R.id.scope_confirm).isEnabled());
        drive(23.5);
        // The recheck reads the new fix at 020B's latitude.
        dialog(detail, tag).findViewById(R.id.scope_recheck).performClick();
        await(() -> dialog(detail, tag).findViewById(R.id.scope_confirm).isEnabled());
        dialog(detail, tag).findViewById(R.id.scope_confirm).performClick();

        seal(detail, "A12345678901"); // leave, with an electronic lock
        assertEquals("电子锁码 A12345678901", text(dialog(detail, tag), R.id.scope_info));
        dialog(detail, tag).findViewById(R.id.scope_confirm).performClick();
        assertEquals("收车", text(detail.getWindow().getDecorView(), R.id.btn_operate));

        drive(24.0); // 55 km short of 010C: collecting takes a proof of presence
        click(detail, R.id.btn_operate);
        FragmentActivity collect = started(detail);
        // The start mileage is the 1250 entered when starting.
        await(() -> "1250".equals(text(collect.getWindow().getDecorView(), R.id.start_mileage)));
        ((EditText) collect.findViewById(R.id.luqiao_fee)).setText("20");
        ((EditText) collect.findViewById(R.id.collect_distance)).setText("1200"); // below the start mileage
        // An end mileage below the start, 1200 < 1250, is refused.
        assertTrue(!collect.findViewById(R.id.btnSure).isEnabled());
        ((EditText) collect.findViewById(R.id.collect_distance)).setText("1300");
        click(collect, R.id.btnSure);
        // At 24.0 the driver is outside 010C's fence, so confirming waits for a proof.
        assertTrue(!dialog(collect, "ItspBaseDialog").findViewById(R.id.scope_confirm).isEnabled());
        dialog(collect, "ItspBaseDialog").findViewById(R.id.scope_proof).performClick();
        FragmentActivity proof = started(collect);
        assertEquals("扫描网点二维码", text(proof.getWindow().getDecorView(), R.id.scan_type));
        // A code eleven minutes old is refused as expired.
        show(proof, proofCode(TimeUtil.currentTimeMillis() - 11 * 60000)); // made eleven minutes ago
        assertEquals("二维码无效或已过期，请重新扫描", ShadowToast.getTextOfLatestToast());
        show(proof, proofCode(TimeUtil.currentTimeMillis()));
        await(proof::isFinishing);
        back(collect, proof);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the success shown a while
        back(detail, collect);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_operate).getVisibility());

        new UploadDriveLogTask(app).execute(); // a step's upload and the minute job's, at once on the service's pool
        new UploadDriveLogTask(app).execute();
        await(() -> server.received.stream().filter(sent -> sent.get("path").getAsString()
                .equals("/resource/driverTaskLog/upload")).count() == 11); // the start's and each step's twice
        assertEquals(3, task.getAsJsonObject("baseInfo").get("state").getAsInt());
        List<String> nodes = new ArrayList<>(); // each step with its fence state, uploaded in any order
        for (JsonElement node : task.getAsJsonArray("realRouteDetails")) {
            nodes.add(node.getAsJsonObject().get("operateType") + "" + node.getAsJsonObject().get("isInGpsScope"));
        }
        Collections.sort(nodes);
        // Each entry is operateType followed by isInGpsScope, so a missing fence state prints as
        // "null". Sorting makes the check independent of upload order.
        assertEquals("[00, 10, 20, 26null, 30, 41, 50]", nodes.toString());
    }

    /** The task as running, with the given steps (of its first stops) done. */
    static void running(JsonObject task, int... steps) {
        // State 2 marks the task as running.
        task.getAsJsonObject("baseInfo").addProperty("state", 2);
        for (int step : steps) {
            // Steps 2 to 4 go on the second stop (id*10+1), the rest on the first (id*10). Each
            // operateTm is ten minutes ago plus the step in ms, so the steps keep their order.
            task.getAsJsonArray("realRouteDetails").add(JsonParser.parseString("{\"childTaskId\":\""
                    + task.getAsJsonObject("baseInfo").get("id") + (step > 1 && step < 5 ? 1 : 0)
                    + "\",\"deptCode\":\"755A\",\"operateType\":" + step + ",\"operateTm\":" + (System.currentTimeMillis() - 600000 + step)
                    + ",\"latitude\":22.5,\"longitude\":114.0}"));
        }
    }

    @Test
    public void theExecutingViewListsTheRunningTasksAndOpensOne() throws Exception {
        // The employee flag is set in prefs before the executing screen is opened.
        DriverPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(DriverPrefs.KEY_EMPLOYEE, true).commit();
        running(task, 0);
        // With steps 0, 5 and 1 done, task 11's next step is arriving at 020B.
        running(route(server, 11, "01234567", 2), 0, 5, 1);
        FragmentActivity executing = Robolectric.buildActivity(TaskExecutingActivity.class).setup().get();
        View cards = executing.findViewById(R.id.recycleview);
        // The cards sit two ViewGroups deep in the recycler. Two running tasks give two cards.
        await(() -> ((ViewGroup) ((ViewGroup) ((ViewGroup) cards).getChildAt(0)).getChildAt(0)).getChildCount() == 2);
        View second = item(cards, 1, -1);
        assertEquals("9 11", text(item(cards, 0, -1), R.id.tv_content_left) + " " + text(second, R.id.tv_content_left));
        assertEquals("到达 020B", text(item(second.findViewById(R.id.rv_routes), 0, -1), R.id.txt_task_step1) + " "
                + text(item(second.findViewById(R.id.rv_routes), 0, -1), R.id.district_1));
        second.findViewById(R.id.tv_btn_task_detail).performClick();
        Intent opened = shadowOf(executing).getNextStartedActivityForResult().intent;
        assertEquals(TaskStartDetailActivity.class.getName() + " 11", opened.getComponent().getClassName() + " "
                + opened.getLongExtra("driverTaskId", 0));
    }

    @Test
    public void aRunningTaskIsSuspendedPendingApprovalAndTheSuspensionWithdrawn() throws Exception {
        task.add("dischargePorts", JsonParser.parseString("[{\"message\":\"3号卸货口\"}]"));
        running(task, 0, 5, 1);
        FragmentActivity detail = open(TaskStartDetailActivity.class, 9);
        // The extra button shows only once the task's discharge ports have loaded.
        await(() -> detail.findViewById(R.id.extra_button).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.extra_button).performClick(); // the discharge ports
        FragmentActivity ports = Robolectric.buildActivity(DischargePortActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("3号卸货口", text(item(ports.findViewById(R.id.recycleview), 0, -1), R.id.discharge_info));

        click(detail, R.id.right_button_text);
        dialog(detail, "TaskStartDetailActivity").findViewById(R.id.menu_suspend).performClick();
        FragmentActivity apply = started(detail);
        apply.findViewById(R.id.form_submit).performClick();
        // A suspension without a reason is refused.
        assertEquals("请填写停运原因", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.form_first)).setText("车辆故障");
        apply.findViewById(R.id.form_submit).performClick();
        await(apply::isFinishing);
        back(detail, apply);
        // The clock moves 3 s before the detail's refreshed button is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> "撤销停运申请".equals(text(detail.getWindow().getDecorView(), R.id.btn_operate)));
        assertEquals("粤B12345 停运申请审核中", text(detail.getWindow().getDecorView(), R.id.approval_progress_view));

        click(detail, R.id.btn_operate);
        dialog(detail, "TaskStartDetailActivity").findViewById(R.id.dialog_positive).performClick();
        // Withdrawing removes approvalStatus on the server.
        await(() -> !task.getAsJsonObject("baseInfo").has("approvalStatus"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The task continues with the step after 0, 5 and 1.
        await(() -> "到达".equals(text(detail.getWindow().getDecorView(), R.id.btn_operate)));
    }

    @Test
    public void theMainDriverHandsTheTaskToAKnownDriver() throws Exception {
        server.addAccount("07654321", "pass", "李四");
        running(task, 0, 5, 1);
        // The copilot account is what the hand-over form fills in first.
        task.getAsJsonObject("baseInfo").addProperty("copilotAccount", "07654321");
        FragmentActivity detail = open(TaskStartDetailActivity.class, 9);
        click(detail, R.id.right_button_text);
        dialog(detail, "TaskStartDetailActivity").findViewById(R.id.menu_change_shift).performClick();
        FragmentActivity shift = started(detail);
        assertEquals("07654321", ((EditText) shift.findViewById(R.id.form_first)).getText().toString());
        ((EditText) shift.findViewById(R.id.form_first)).setText("99999999");
        ((EditText) shift.findViewById(R.id.form_second)).setText("1300");
        // 99999999 has no account, so the hand-over is refused.
        shift.findViewById(R.id.form_submit).performClick();
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) shift.findViewById(R.id.form_first)).setText("07654321");
        shift.findViewById(R.id.form_submit).performClick();
        await(shift::isFinishing);
        back(detail, shift);
        JsonObject base = task.getAsJsonObject("baseInfo");
        // The hand-over swaps the roles: the copilot becomes main driver, and this driver becomes
        // copilot.
        assertEquals("07654321 01234567", base.get("mainDriverAccount").getAsString() + " " + base.get("copilotAccount").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // As copilot, this driver no longer gets the operate button.
        await(() -> detail.findViewById(R.id.btn_operate).getVisibility() == View.GONE);
        assertEquals("副驾", text(detail.getWindow().getDecorView(), R.id.txt_driver_position));
    }
}
