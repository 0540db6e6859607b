package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreensTest extends ProfScreens {
    /**
     * Waits for the fake backend's first request and returns its params.detail. Only the first
     * request is read, so the charge must be the first thing sent in the test.
     */
    private JsonObject sentDetail() throws Exception {
        await(() -> server.received.size() > 0);
        return server.received.get(0).getAsJsonObject("params").getAsJsonObject("detail");
    }

    /**
     * Taps confirm and returns the latest toast. A tap that shows no new toast returns the earlier
     * toast's text, so back-to-back checks must expect different messages.
     */
    private static String refuse(FragmentActivity screen) {
        screen.findViewById(R.id.btn_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static TaskBusinessInfo shown(int mileage, double price, double liters, double total) {
        TaskBusinessInfo info = new TaskBusinessInfo();
        info.setIsFuelPoint(0);
        info.setFuelChargingMileage(mileage);
        info.setUnitPrice(price);
        info.setLitersNumber(liters);
        info.setTotalAmount(total);
        return info;
    }

    @Test
    public void refuelInHongKongDollarsReachesTheBackendAndTheStoreAndIsRefusedWithoutAnAmount() throws Exception {
        // as CustomTaskStartDetailActivity opens it for an own vehicle
        FragmentActivity screen = Robolectric.buildActivity(FuelChargingActivity.class, new Intent().putExtra("is_SF", 1)
                .putExtra("vehicle_code", "粤B12345").putExtra("department_code", "755A").putExtra("task_serial", "S1")).setup().get();
        // Only the mileage is filled in, so the first refusal is the missing unit price.
        type(screen, R.id.et_furl_charge_before, "1200");
        assertEquals("请输入单价", refuse(screen));
        type(screen, R.id.et_furl_charge_unit_price, "2.5");
        assertEquals("单价超出范围", refuse(screen)); // below 3 yuan
        screen.findViewById(R.id.ll_price_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) popup.getContentView().findViewById(R.id.money_type_select_wheel_view)).getChildAt(0);
        wheel.setValue(1);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand.
        // Without this, the popup's confirm keeps the old currency.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("港元(HKD) 港元/升", text(screen, R.id.tv_price_type_value) + " " + text(screen, R.id.price_unit));
        type(screen, R.id.et_furl_charge_liter, "1000");
        assertEquals("加油升数应在1到1000之间", refuse(screen));
        type(screen, R.id.et_furl_charge_liter, "40");
        // 2.5 per liter × 40 liters = 100, shown in the picked currency.
        assertEquals("总金额：100港元", text(screen, R.id.tv_total_money));

        screen.findViewById(R.id.btn_confirm).performClick();
        confirmDialog(screen, "FuelChargingActivity");
        JsonObject detail = sentDetail();
        // Numbers arrive as JSON doubles, so 40 is sent as 40.0 and 100 as 100.0.
        assertEquals("S1 2.5 40.0 100.0 2", detail.get("taskSerial").getAsString() + " " + detail.get("unitPrice") + " "
                + detail.get("litersNumber") + " " + detail.get("totalAmount") + " " + detail.get("moneyType"));
        // The refuel record is stored locally under the task serial and the refuel ordinal.
        await(() -> DaoManager.getInstance().queryDriveVehicleDetail("S1", OperationType.REFUEL.ordinal()) != null);
        // The screen finishes a while after saving; three seconds of main-looper time let the
        // delayed finish run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the task's route shows it (TaskStartDetailActivity passes the node and its money type)
        FragmentActivity detailScreen = Robolectric.buildActivity(FuelChargeDetailActivity.class, new Intent()
                .putExtra("refuel_detail", shown(1200, 2.5, 40, 100)).putExtra("money_type", 2)).setup().get();
        // The unit comes from the money_type extra, not from the node, so the price reads in 港元
        // (HKD).
        assertEquals("是 2.5港元/升 100.0港元", text(detailScreen, R.id.tv_is_fixed_point_add_fuel) + " "
                + text(detailScreen, R.id.tv_unit_price) + " " + text(detailScreen, R.id.tv_total_money));
    }

    @Test
    public void electricChargeReachesTheBackendAndTheStoreAndIsRefusedWithoutAnAmount() throws Exception {
        // Task 7 must exist and be running before the screen opens, because the charge is stored
        // under driverTaskId 7 and later shown as one of its steps.
        RunTaskTest.running(RunTaskTest.route(server, 7, "01234567", 2), 0, 5, 1);
        // as TaskStartDetailActivity opens it for a task
        Intent forTask = new Intent().putExtra("is_SF", 0).putExtra("vehicle_code", "粤B12345")
                .putExtra("department_code", "755A").putExtra("driverTaskId", 7L);
        FragmentActivity screen = Robolectric.buildActivity(ElectricChargingActivity.class, forTask).setup().get();
        type(screen, R.id.et_electric_charge_before, "300");
        type(screen, R.id.et_electric_charge_unit_price, "1.2");
        // With mileage and unit price given, the missing amount (charging degrees) is what gets
        // refused.
        assertEquals("请输入充电度数", refuse(screen));
        type(screen, R.id.et_electric_charge_liter, "50");
        screen.findViewById(R.id.btn_confirm).performClick();
        confirmDialog(screen, "ElectricChargingActivity");
        JsonObject detail = sentDetail();
        // operationType is sent as the enum ordinal. The total is 1.2 per degree × 50 degrees =
        // 60.0.
        assertEquals(OperationType.ELECTRIC.ordinal() + " 60.0", detail.get("operationType") + " " + detail.get("totalAmount"));
        // Unlike the refuel, this record is looked up by task id, operation ordinal and department
        // code.
        await(() -> DaoManager.getInstance().getVehicleDetail(7, OperationType.ELECTRIC.ordinal(), "755A") != null);

        FragmentActivity task = RunTaskTest.open(TaskStartDetailActivity.class, 7); // a step of the task now
        openStep(task, R.id.taskRecycler, "充电");
        FragmentActivity shown = RunTaskTest.started(task);
        assertEquals("300公里 1.2元/度 50.0度 60.0元", text(shown, R.id.tv_mileage) + " " + text(shown, R.id.tv_unit_price)
                + " " + text(shown, R.id.tv_liter_num) + " " + text(shown, R.id.tv_total_money));
    }
}
