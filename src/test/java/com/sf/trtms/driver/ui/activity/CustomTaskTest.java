package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.item;
import static com.sf.scan.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.sf.library.util.common.DriverPrefs;
import com.sf.scan.Screens;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomTaskTest extends ProfScreens {

    @Before
    public void setUp() {
        DriverPrefs.getPreferences(AppContext.getContext()).edit().putString(DriverPrefs.KEY_USER_CODE, "01234567").commit();
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleCode", "粤B12345");
        server.vehicles.put("粤B12345", vehicle);
        server.zones.put("755A", zone("深圳宝安", 113.8, 22.6));
        server.zones.put("020B", zone("广州白云", 113.2, 23.2));
        // the app's clock follows the device clock the test moves
        PreferenceUtil.putString(AppContext.getContext(), TimeUtil.KEY_SERVER_TIME, "1500000000000");
        PreferenceUtil.putString(AppContext.getContext(), TimeUtil.KEY_LOCAL_BOOTED_TIME, "" + SystemClock.elapsedRealtime());
    }

    private static JsonObject zone(String address, double longitude, double latitude) {
        JsonObject zone = new JsonObject();
        zone.addProperty("address", address);
        zone.addProperty("longitude", longitude);
        zone.addProperty("latitude", latitude);
        return zone;
    }

    /** A template of driver 01234567 (or another) stored on the backend. */
    private void storeTemplate(String serial, int type, String origin, String destination, String driver, long created) {
        JsonObject template = new JsonObject();
        template.addProperty("serial", serial);
        template.addProperty("deptCode", origin);
        template.addProperty("userName", driver);
        template.addProperty("taskType", type);
        template.addProperty("originCode", origin);
        template.addProperty("originAddress", server.zones.get(origin).get("address").getAsString());
        template.addProperty("destinationCode", destination);
        template.addProperty("destinationAddress", server.zones.get(destination).get("address").getAsString());
        template.addProperty("createdDateTime", created);
        server.templates.add(template);
    }

    /** The custom task list as the task tab opens it, once the backend's templates are in. */
    private FragmentActivity templateList(int count) throws Exception {
        FragmentActivity list = Robolectric.buildActivity(CustomTaskActivity.class, new Intent()).setup().get();
        RecyclerView templates = (RecyclerView) list.findViewById(R.id.task_recycler_view);
        await(() -> templates.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Clicks a view of a row of the template list; returns the screen it opens for a result. */
    private ShadowActivity.IntentForResult click(FragmentActivity list, int row, int id) {
        View item = item(list.findViewById(R.id.task_recycler_view), row, -1);
        (id == 0 ? item : item.findViewById(id)).performClick();
        return shadowOf(list).getNextStartedActivityForResult();
    }

    /** The screen of the class the app started last (waiting for it). */
    private ShadowActivity.IntentForResult started(Class<?> screen) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        ShadowActivity shadow = shadowOf(new Activity());
        await(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                found[0] = screen.getName().equals(next.intent.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Says yes in the return confirmation (the GPS-scope dialog). */
    private static void confirmCollect(FragmentActivity collect) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) collect.getSupportFragmentManager().findFragmentByTag("ItspBaseDialog")).getView()
                .findViewById(R.id.scope_confirm).performClick();
    }

    /** Runs the background uploads the screens started. */
    private void runUploads() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(BackgroundTaskService.class, intent).create().startCommand(0, 1);
        }
    }

    private String lastToast() throws Exception {
        await(() -> ShadowToast.getLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast;
    }

    /** Two seconds later: past the screens' double-click and frequent-operation guards. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Answers yes to the question the screen asks (a MaterialDialog, not its progress dialog). */
    private void confirmMaterialDialog() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof MaterialDialog);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the screen past its frequent-operation guard; returns the toast it gives. */
    private String confirm(FragmentActivity screen) throws Exception {
        later();
        ShadowToast.reset();
        screen.findViewById(R.id.confirm_button).performClick();
        return lastToast();
    }

    /** A new-task screen, as the custom task list opens it, with a type picked in TaskTypeActivity. */
    private FragmentActivity newTemplate(String origin, String destination) {
        FragmentActivity screen = Robolectric.buildActivity(NewlyBuildCustomTaskActivity.class, new Intent()).setup().get();
        type(screen, R.id.dispatch_car_zone_code, origin);
        type(screen, R.id.close_car_zone_code, destination);
        assertFalse(screen.findViewById(R.id.confirm_button).isEnabled()); // no type yet
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.task_type_view).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Activity types = Robolectric.buildActivity(TaskTypeActivity.class, pick.intent).setup().get();
        tap(types.findViewById(R.id.task_type_recycler_view), 1, 0); // 维修
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("维修", ((TextView) screen.findViewById(R.id.task_type_text)).getText().toString());
        return screen;
    }

    @Test
    public void savesANewTemplateWithTheZonesAddressesAndRefusesBadZonesAndADuplicate() throws Exception {
        FragmentActivity screen = newTemplate("75", "020B");
        assertEquals("网点代码为3位数字城市码加至多7位字母或数字", confirm(screen));
        type(screen, R.id.dispatch_car_zone_code, "999Z");
        assertEquals("发车网点没有地址，请检查网点代码", confirm(screen));
        type(screen, R.id.dispatch_car_zone_code, "755a");
        assertEquals("模板保存成功", confirm(screen));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CustomizeTaskTemplate saved = DaoManager.getInstance().getCustomizeTaskTemplates().get(0);
        assertEquals("10 755A 深圳宝安 020B 广州白云 755A", saved.getTaskType() + " " + saved.getOriginCode() + " "
                + saved.getOriginAddress() + " " + saved.getDestinationCode() + " " + saved.getDestinationAddress()
                + " " + saved.getDeptCode());
        assertEquals(saved.getSerial(), server.templates.get(0).get("serial").getAsString());

        assertEquals("已有相同的任务模板", confirm(newTemplate("755A", "020B")));
        assertEquals(1, server.templates.size());
    }

    @Test
    public void listsTheDriversTemplatesAndEditsAndDeletesThem() throws Exception {
        storeTemplate("S1", 10, "755A", "020B", "01234567", 2000);
        storeTemplate("S2", 9, "020B", "755A", "01234567", 1000);
        storeTemplate("S3", 9, "020B", "755A", "07654321", 3000); // another driver's
        FragmentActivity list = templateList(2);
        View first = item(list.findViewById(R.id.task_recycler_view), 0, -1);
        assertEquals("维修", Screens.text(first, R.id.task_type_text));
        assertEquals("755A 深圳宝安", Screens.text(first, R.id.origin_text));

        ShadowActivity.IntentForResult edit = click(list, 0, R.id.edit_button);
        FragmentActivity screen = Robolectric.buildActivity(NewlyBuildCustomTaskActivity.class, edit.intent).setup().get();
        assertEquals("020B", ((TextView) screen.findViewById(R.id.close_car_zone_code)).getText().toString());
        type(screen, R.id.close_car_zone_code, "755A");
        assertEquals("修改成功", confirm(screen));
        assertEquals("755A", server.templates.get(0).get("destinationCode").getAsString());
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("755A 深圳宝安", Screens.text(item(list.findViewById(R.id.task_recycler_view), 0, -1), R.id.destination_text));

        item(list.findViewById(R.id.task_recycler_view), 1, -1).findViewById(R.id.delete_button).performClick();
        confirmDialog(list, "DeleteTemplate");
        assertEquals("删除成功", lastToast());
        assertEquals(2, server.templates.size());
        assertEquals(1, DaoManager.getInstance().getCustomizeTaskTemplates().size());

        server.templates.remove(0); // deleted elsewhere: the backend answers EMPTY, the local copy may be cleared
        item(list.findViewById(R.id.task_recycler_view), 0, -1).findViewById(R.id.delete_button).performClick();
        confirmDialog(list, "DeleteTemplate");
        confirmMaterialDialog();
        assertTrue(DaoManager.getInstance().getCustomizeTaskTemplates().isEmpty());
    }

    @Test
    public void refusesToStartAHistoryTypeADeletedTemplateOrASecondTask() throws Exception {
        storeTemplate("S1", 12, "755A", "020B", "01234567", 2000); // a type of an older version
        storeTemplate("S2", 9, "020B", "755A", "01234567", 1000);
        FragmentActivity list = templateList(2);
        DaoManager.getInstance().saveCustomizeTask(CustomizeTask.buildFromTemplateAndMakeItRunning(
                DaoManager.getInstance().getCustomizeTaskTemplates().get(1), "粤B12345")); // one is running
        FragmentActivity second = Robolectric.buildActivity(CustomTaskTemplateAcceptActivity.class,
                click(list, 1, 0).intent).setup().get();
        second.findViewById(R.id.start_task_button).performClick();
        await(() -> second.getSupportFragmentManager().findFragmentByTag("CustomHasExecutingTaskDialog") != null);
        confirmDialog(second, "CustomHasExecutingTaskDialog");
        started(TaskExecutingActivity.class); // the driver is sent to the running task
        DaoManager.getInstance().deleteTaskCache(DaoManager.getInstance().queryCustomizeTasks().get(0).getSerial());

        FragmentActivity accept = Robolectric.buildActivity(CustomTaskTemplateAcceptActivity.class,
                click(list, 0, 0).intent).setup().get();
        accept.findViewById(R.id.start_task_button).performClick();
        assertEquals("历史类型的任务不能再开始，请新建任务", lastToast());

        server.templates.remove(1);
        accept = Robolectric.buildActivity(CustomTaskTemplateAcceptActivity.class, click(list, 1, 0).intent).setup().get();
        later();
        accept.findViewById(R.id.start_task_button).performClick();
        confirmMaterialDialog();
        assertTrue(accept.isFinishing());
    }

    @Test
    public void acceptsATemplateScansThePlateStartsWithTheMileageAndReturnsTheVehicle() throws Exception {
        storeTemplate("S1", 10, "755A", "020B", "01234567", 2000);
        FragmentActivity list = templateList(1);
        FragmentActivity accept = Robolectric.buildActivity(CustomTaskTemplateAcceptActivity.class,
                click(list, 0, 0).intent).setup().get();
        accept.findViewById(R.id.start_task_button).performClick();
        FragmentActivity scan = Robolectric.buildActivity(CustomVehicleScanCodeActivity.class,
                started(CustomVehicleScanCodeActivity.class).intent).setup().get();
        Screens.showToCamera(scan, " ", BarcodeFormat.QR_CODE);
        assertEquals("请输入正确的车牌号", lastToast());
        Screens.showToCamera(scan, "粤B99999", BarcodeFormat.QR_CODE);
        assertEquals("车辆不存在", lastToast());
        Screens.showToCamera(scan, "粤B12345", BarcodeFormat.QR_CODE);
        FragmentActivity distance = Robolectric.buildActivity(CustomTaskInputDistanceActivity.class,
                started(CustomTaskInputDistanceActivity.class).intent).setup().get();
        distance.findViewById(R.id.compoundSun).performClick();
        type(distance, R.id.editText, "1000");
        later();
        distance.findViewById(R.id.btnSure).performClick();
        confirmDialog(distance, "InputDistanceActivity");
        await(() -> server.tasks.size() == 1);
        JsonObject base = server.tasks.get(0).getAsJsonObject("baseInfo");
        assertEquals("粤B12345 10 755A", base.get("vehicleCode").getAsString() + " " + base.get("taskType") + " "
                + base.get("deptCode").getAsString());
        confirmDialog(distance, "RequestFailDialog");
        runUploads();
        await(() -> server.received.stream().anyMatch(r -> r.get("path").getAsString().endsWith("customizeTaskLog/upload")));

        Intent started = started(CustomTaskStartDetailActivity.class).intent;
        assertEquals("1000", started.getStringExtra("startMileAge"));
        FragmentActivity detail = Robolectric.buildActivity(CustomTaskStartDetailActivity.class, started).setup().get();
        await(() -> "粤B12345".equals(Screens.text(detail.getWindow().getDecorView(), R.id.plate_number_text)));
        later();
        ((CustomTaskStartDetailActivity) detail).getNavigationBar().getLLRightButton().performClick(); // an abnormality
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CustomTaskStartDetailActivity")).getView()
                .findViewById(R.id.menu_abnormal).performClick();
        ShadowActivity.IntentForResult reporting = started(CustomizeTaskAbnormalReportActivity.class);
        FragmentActivity report = Robolectric.buildActivity(CustomizeTaskAbnormalReportActivity.class, reporting.intent).setup().get();
        AbnormalReportTest.chooseTypeAndTakePhoto(report);
        report.findViewById(R.id.tv_record_content).performClick();
        type(report, R.id.et_exception_content, "爆胎");
        AbnormalReportTest.confirm(report);
        await(() -> report.getSupportFragmentManager().findFragmentByTag("ResultDialog") != null);
        shadowOf(detail).receiveResult(reporting.intent, Activity.RESULT_OK, null);
        later(); // the screen reloads the task, the report a step of it
        openStep(detail, R.id.customTaskRecycler, "异常上报");
        Activity shown = Robolectric.buildActivity(ExceptionDetailActivity.class,
                started(ExceptionDetailActivity.class).intent).setup().get();
        assertEquals("车辆故障 爆胎", text(shown, R.id.tv_exception_type) + " " + text(shown, R.id.tv_exception_content));
        later();
        detail.findViewById(R.id.start_task_button).performClick(); // return the vehicle
        ShadowActivity.IntentForResult back = started(CustomCollectVehicleActivity.class);
        ActivityController<CustomCollectVehicleActivity> collecting = Robolectric.buildActivity(CustomCollectVehicleActivity.class, back.intent).setup();
        FragmentActivity collect = collecting.get();
        type(collect, R.id.luqiao_fee, "20");
        type(collect, R.id.collect_distance, "900");
        later();
        collect.findViewById(R.id.btnSure).performClick();
        confirmCollect(collect);
        assertEquals("收车里程不能小于出车里程", lastToast());
        type(collect, R.id.collect_distance, "1250");
        later();
        collect.findViewById(R.id.btnSure).performClick();
        confirmCollect(collect);
        await(() -> base.get("state").getAsInt() == 3); // the return log finished it on the backend
        collecting.pause().stop(); // switched away during the notice
        later();
        assertTrue(collect.isFinishing());
        shadowOf(detail).receiveResult(back.intent, Activity.RESULT_OK, shadowOf(collect).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_task_finish_symbol).getVisibility());
        later(); // the screen reloads the task, finished now
        await(() -> !DaoManager.getInstance().hasExecutingCustomTask());
    }
}
