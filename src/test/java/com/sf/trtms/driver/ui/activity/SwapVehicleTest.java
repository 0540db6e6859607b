package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.showToCamera;
import static com.sf.scan.Screens.text;
import static com.sf.trtms.driver.ui.activity.AbnormalReportTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.scan.Screens;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.CancelSwapRequest;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwapVehicleTest {
    private BackendServer server;
    private JsonObject task;

    @Before
    public void setUp() throws Exception {
        server = Screens.backend();
        // Task 8 belongs to account 01234567 and starts now.
        task = server.addTask(8, "01234567", 2, System.currentTimeMillis());
        // Pre-seeded as the first received entry, so openSwap waits for two entries: this one and
        // the request the screen sends on opening.
        server.received.add(JsonParser.parseString("{\"path\":\"/resource/driveVehicleDetail/upload\",\"params\":"
                + "{\"detail\":{\"taskId\":8,\"vehicleCode\":\"粤A00001\",\"startMileage\":1200}}}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The swap screen as TaskStartDetailActivity opens it, once it has the task's start mileage. */
    private FragmentActivity openSwap() throws Exception {
        FragmentActivity swap = Robolectric.buildActivity(SwapVehicleActivity.class, new Intent().putExtra("deptCode", "755A")
                .putExtra("taskId", 8L).putExtra("vehicleNumber", "粤A00001").putExtra("childTaskId", 81L)
                .putExtra("weather", 1).putExtra("actualMiles", 1200).putExtra("taskBizType", 0)).setup().get();
        // Waits for the opening request, gives its answer time to arrive and runs the posted
        // callbacks. Clearing afterwards makes later indices count only the swap's own requests.
        await(() -> server.received.size() == 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        server.received.clear();
        return swap;
    }

    private static String confirm(FragmentActivity screen, int button) {
        // Reset so the returned toast comes from this click, or is null if the click showed none.
        ShadowToast.reset();
        // Moving the clock 2 seconds keeps consecutive clicks from being swallowed as double
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-click guards
        screen.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the scan screen from the view, shows it the code and hands its result back. */
    private static void scan(FragmentActivity screen, int view, Class<? extends FragmentActivity> scanner, String code,
                             BarcodeFormat format) throws Exception {
        screen.findViewById(view).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        FragmentActivity scan = Robolectric.buildActivity(scanner, opened.intent).setup().get();
        showToCamera(scan, code, format);
        // Feeds the scanner's result code and intent back as the swap screen's activity result.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /** Scans the plate and a seal code, fills in the mileages and the toll and confirms a normal swap. */
    private static void swapNormally(FragmentActivity swap, String plate) throws Exception {
        scan(swap, R.id.tv_swap_plate, SwapScanVehicleNumberActivity.class, plate, BarcodeFormat.QR_CODE);
        scan(swap, R.id.tv_swap_seal_code, ElectronicLockCodeScanActivity.class, "123456789012", BarcodeFormat.CODE_128);
        ((EditText) swap.findViewById(R.id.et_swap_mileage)).setText("5000");
        ((EditText) swap.findViewById(R.id.et_current_mileage)).setText("1250");
        ((EditText) swap.findViewById(R.id.et_toll_charge)).setText("35.5");
        confirm(swap, R.id.tv_change_vehicle_btn);
    }

    @Test
    public void aNormalSwapTakesAScannedKnownPlateAndShowsItsDetails() throws Exception {
        FragmentActivity swap = openSwap();
        // With nothing scanned, confirming only shows this toast and sends nothing.
        assertEquals("请扫描或输入换入车辆车牌", confirm(swap, R.id.tv_change_vehicle_btn));
        // The backend does not know 粤B99999, so the swap fails with the backend's message.
        swapNormally(swap, "粤B99999");
        await(() -> swap.getSupportFragmentManager().findFragmentByTag("RequestFailDialog") != null);
        assertEquals("车辆不存在", dialogText(swap, "RequestFailDialog", R.id.dialog_content));

        // Only the plate is scanned again; the seal code and the typed mileages from the failed
        // attempt stay filled in.
        scan(swap, R.id.tv_swap_plate, SwapScanVehicleNumberActivity.class, "粤B12345", BarcodeFormat.QR_CODE);
        confirm(swap, R.id.tv_change_vehicle_btn);
        await(swap::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(swap).getResultCode());
        // The second request since openSwap cleared the list carries the swap.
        JsonObject sent = server.received.get(1).getAsJsonObject("params").getAsJsonObject("swap");
        // 1200, 1 and 81 are the actualMiles, weather and childTaskId extras given in openSwap.
        assertEquals("1200 1 81", sent.get("startMiles") + " " + sent.get("weather") + " " + sent.get("childTaskId"));
        assertEquals("粤B12345", task.getAsJsonObject("baseInfo").get("vehicleNumber").getAsString());

        // its details, as TaskStartDetailActivity opens them from the task's route
        JsonObject node = task.getAsJsonArray("realRouteDetails").get(1).getAsJsonObject();
        // Route node 1 is the swap just made, with operateType 23.
        assertEquals(23, node.get("operateType").getAsInt());
        FragmentActivity details = Robolectric.buildActivity(SwapVehicleDetailsActivity.class, new Intent()
                .putExtra("change_car_detail", JsonUtil.fromJson(node.get("obj").toString(), TypeToken.get(TaskBusinessInfo.class)))
                .putExtra("task_biz_type", 0)).setup().get();
        View root = details.getWindow().getDecorView();
        // Mileages are shown with one decimal and the toll with two: 5000 becomes 5000.0 and 35.5
        // becomes 35.50.
        assertEquals("正常换车 粤B12345 123456789012 5000.0 1250.0 35.50", text(root, R.id.swap_vehicle_type) + " "
                + text(root, R.id.swap_vehicle_plate_number) + " " + text(root, R.id.swap_vehicle_seal_code) + " "
                + text(root, R.id.swap_vehicle_mileage) + " " + text(root, R.id.old_vehicle_mileage) + " "
                + text(root, R.id.old_vehicle_toll));
        assertEquals(View.GONE, details.findViewById(R.id.abnormal_swap_vehicle_details_view).getVisibility());
    }

    @Test
    public void theTaskScreenShowsTheSwapItOpenedOnItsReturn() throws Exception {
        // 粤B54321 gets the same vehicle record as 粤B12345, so the backend accepts it as a known
        // plate.
        server.vehicles.put("粤B54321", server.vehicles.get("粤B12345"));
        server.tasks.clear(); // task 9 the driver's only running one: the main screen opens it
        RunTaskTest.running(RunTaskTest.route(server, 9, "01234567", 1), 0);
        FragmentActivity detail = RunTaskTest.launch(server);
        RunTaskTest.click(detail, R.id.right_button_text);
        RunTaskTest.dialog(detail, "TaskStartDetailActivity").findViewById(R.id.menu_swap_vehicle).performClick();
        FragmentActivity swap = RunTaskTest.started(detail);
        swapNormally(swap, "粤B54321");
        await(swap::isFinishing);
        RunTaskTest.back(detail, swap);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream() // the main screen's list too
                .anyMatch(sent -> "BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST".equals(sent.getAction())));
        await(() -> RunTaskTest.steps(detail).contains("换车"));
        assertEquals("粤B54321", text(detail.getWindow().getDecorView(), R.id.txt_car_plate));
        RunTaskTest.forget();
    }

    @Test
    public void anAbnormalSwapNeedsAReasonWaitsForApprovalAndCanBeCancelled() throws Exception {
        FragmentActivity swap = openSwap();
        ((ViewPager) swap.findViewById(R.id.vp_change_vehicle_content)).setCurrentItem(1, false);
        assertEquals("确定", text(swap.getWindow().getDecorView(), R.id.tv_change_vehicle_btn));
        // On this page the reason is checked first.
        assertEquals("请选择换车原因", confirm(swap, R.id.tv_change_vehicle_btn));

        swap.findViewById(R.id.tv_swap_reason).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(swap).getNextStartedActivityForResult();
        Activity reasons = Robolectric.buildActivity(AbnormalSwapVehicleReasonOptionActivity.class, opened.intent).setup().get();
        reasons.findViewById(R.id.vehicle_failure_container).performClick();
        // The chosen reason is returned to the swap screen as its RESULT_OK result.
        shadowOf(swap).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        ((EditText) swap.findViewById(R.id.et_swap_desc)).setText("发动机故障");
        confirm(swap, R.id.tv_change_vehicle_btn);
        await(swap::isFinishing);
        JsonObject obj = task.getAsJsonArray("realRouteDetails").get(1).getAsJsonObject().getAsJsonObject("obj");
        assertEquals("车辆故障 发动机故障", obj.get("changeReason").getAsString() + " " + obj.get("changeDesc").getAsString());
        // An abnormal swap is not final; the task waits for approval with status 1.
        assertEquals(1, task.getAsJsonObject("baseInfo").get("changeAuditStatus").getAsInt());

        final StringBuilder answers = new StringBuilder();
        // The first cancel removes the pending swap, so the second is refused.
        for (int i = 0; i < 2; i++) { // as TaskStartDetailActivity cancels it
            new CancelSwapRequest(RuntimeEnvironment.getApplication()).setTaskId(8).setLastStep(81).setDeptCode("755A")
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            answers.append("cancelled;");
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            answers.append(message);
                        }
                    }).sendRequest();
            // Copied into a final for the lambda. After one answer, "cancelled;" splits into 1
            // part; after two, it splits into 2. The length check is needed because an empty
            // string also splits into 1 part.
            final int sent = i + 1;
            await(() -> answers.toString().split(";").length == sent && answers.length() > 0);
        }
        assertEquals("cancelled;没有审批中的换车", answers.toString());
        // Cancelling removes the swap node from the route and the audit status from the task.
        assertEquals(1, task.getAsJsonArray("realRouteDetails").size());
        assertFalse(task.getAsJsonObject("baseInfo").has("changeAuditStatus"));
    }

    @Test
    public void aRejectedSwapIsFilledInWithATypedSealCodeAndRestarted() throws Exception {
        // A rejected swap: the task has audit status 2, and a route node has changeCheckStatus 3.
        task.getAsJsonObject("baseInfo").addProperty("changeAuditStatus", 2);
        task.getAsJsonArray("realRouteDetails").add(JsonParser.parseString("{\"operateType\":23,\"obj\":"
                + "{\"isNormalChange\":0,\"changeCheckStatus\":3,\"changeReason\":\"交通事故\"}}"));
        // as TaskStartDetailActivity opens it for a rejected swap
        FragmentActivity fill = Robolectric.buildActivity(SwapVehicleInfoFillActivity.class, new Intent()
                .putExtra("swapped_vehicle_num", "粤A00001").putExtra("taskId", 8L).putExtra("weather", 1)
                .putExtra("dept_Code", "755A").putExtra("task_biz_type", 0).putExtra("next_operate_net_code", "020B")).setup().get();
        // The plate is shown with a dot after its first two characters.
        assertEquals("粤A·00001", text(fill.getWindow().getDecorView(), R.id.vehicle_plate_number_tv));
        // Fields are checked in order: the original car's mileage comes before the seal code.
        assertEquals("请输入原车公里数", confirm(fill, R.id.tv_swap_vehicle_btn));
        ((EditText) fill.findViewById(R.id.et_current_mileage)).setText("1300");
        ((EditText) fill.findViewById(R.id.et_toll_charge)).setText("12.5");
        ((EditText) fill.findViewById(R.id.et_swapped_mile)).setText("800");
        assertEquals("请扫描封签号或电子锁码", confirm(fill, R.id.tv_swap_vehicle_btn));

        fill.findViewById(R.id.tv_swapped_car_sign).performClick();
        ShadowActivity.IntentForResult toScan = shadowOf(fill).getNextStartedActivityForResult();
        FragmentActivity scan = Robolectric.buildActivity(ElectronicLockCodeScanActivity.class, toScan.intent).setup().get();
        scan.findViewById(R.id.manual_input_view).performClick();
        ShadowActivity.IntentForResult toInput = shadowOf(scan).getNextStartedActivityForResult();
        FragmentActivity input = Robolectric.buildActivity(InputElectronicLockOrSealCodeActivity.class, toInput.intent).setup().get();
        EditText code = (EditText) input.findViewById(R.id.edit_seal);
        code.setText("B1234567890X");
        // A letter followed by eleven digits is accepted while typing.
        assertTrue(input.findViewById(R.id.btnSure).isEnabled());
        code.setText("1234567890AB"); // neither twelve digits nor a letter first
        input.findViewById(R.id.btnSure).performClick();
        assertEquals("请输入正确的封签号或电子锁码", ShadowToast.getTextOfLatestToast());
        // A lowercase letter is accepted and comes back uppercased (A12345678901 below).
        code.setText("a12345678901");
        input.findViewById(R.id.btnSure).performClick();
        // Results are handed back in reverse order of opening: input to scanner, then scanner to
        // the fill screen.
        shadowOf(scan).receiveResult(toInput.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        shadowOf(fill).receiveResult(toScan.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

        confirm(fill, R.id.tv_swap_vehicle_btn);
        // Lets the confirm dialog attach before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        fill.getSupportFragmentManager().findFragmentByTag("ConfirmDialog").getView().findViewById(R.id.dialog_positive).performClick();
        await(fill::isFinishing);
        JsonObject obj = task.getAsJsonArray("realRouteDetails").get(1).getAsJsonObject().getAsJsonObject("obj");
        // The area code is the next_operate_net_code extra. Mileage 1300 and fee 12.5 are sent as
        // typed, and the swapped mileage as 800.0. The check status goes from 3 to 2.
        assertEquals("020B A12345678901 1300 12.5 800.0 2", obj.get("changeAreaCode").getAsString() + " "
                + obj.get("changeCarSign").getAsString() + " " + obj.get("currentMiles") + " " + obj.get("currentRoadFee")
                + " " + obj.get("changeMiles") + " " + obj.get("changeCheckStatus"));
        // Restarting the swap clears the task's audit status.
        assertFalse(task.getAsJsonObject("baseInfo").has("changeAuditStatus"));
    }
}
