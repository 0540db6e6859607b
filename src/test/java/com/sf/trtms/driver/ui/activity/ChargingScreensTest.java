package com.sf.trtms.driver.ui.activity;

import static com.sf.trtms.driver.ui.activity.ProfScreens.await;
import static com.sf.trtms.driver.ui.activity.ProfScreens.confirmDialog;
import static com.sf.trtms.driver.ui.activity.ProfScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfScreens.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As TaskStartDetailActivity opens the refuel or charge screen for a task. */
    private static Intent forTask(Class<?> screen) {
        return new Intent().setClassName("com.sf.trtms.driver", screen.getName()).putExtra("is_SF", 0)
                .putExtra("vehicle_code", "粤B12345").putExtra("department_code", "755A")
                .putExtra("driverTaskId", 7L).putExtra("money_type", 1);
    }

    private JsonObject sentDetail() throws Exception {
        await(() -> server.received.size() > 0);
        assertEquals("/resource/driveVehicleDetail/upload", server.received.get(0).get("path").getAsString());
        return server.received.get(0).getAsJsonObject("params").getAsJsonObject("detail");
    }

    private static String refuse(FragmentActivity screen, int button) {
        screen.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refuelReachesTheBackendAndTheDriveDetailStoreAndIsRefusedWithoutAnAmount() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FuelChargingActivity.class, forTask(FuelChargingActivity.class)).setup().get();
        type(screen, R.id.et_furl_charge_before, "1200");
        assertEquals("请输入单价", refuse(screen, R.id.btn_confirm));
        type(screen, R.id.et_furl_charge_unit_price, "2.5");
        assertEquals("单价超出范围", refuse(screen, R.id.btn_confirm));
        type(screen, R.id.et_furl_charge_unit_price, "6.5");
        assertEquals("请输入加油升数", refuse(screen, R.id.btn_confirm));
        type(screen, R.id.et_furl_charge_liter, "1000");
        assertEquals("加油升数应在1到1000之间", refuse(screen, R.id.btn_confirm));
        type(screen, R.id.et_furl_charge_liter, "40");
        assertEquals("总金额：260元", ((TextView) screen.findViewById(R.id.tv_total_money)).getText().toString());

        screen.findViewById(R.id.btn_confirm).performClick();
        confirmDialog(screen, "FuelChargingActivity");
        JsonObject detail = sentDetail();
        assertEquals("6.5 40.0 260.0 1", detail.get("unitPrice") + " " + detail.get("litersNumber") + " "
                + detail.get("totalAmount") + " " + detail.get("moneyType"));
        await(() -> DaoManager.getInstance().getVehicleDetail(7, OperationType.REFUEL.ordinal(), "755A") != null);
        DriveVehicleDetail stored = DaoManager.getInstance().getVehicleDetail(7, OperationType.REFUEL.ordinal(), "755A");
        assertEquals(1200, stored.getFuelChargingMileage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the task's detail screen shows the refuelling as the task's route node carries it
        TaskBusinessInfo info = new TaskBusinessInfo();
        info.setIsFuelPoint(0);
        info.setFuelChargingMileage(1200);
        info.setUnitPrice(6.5);
        info.setLitersNumber(40.0);
        info.setTotalAmount(260.0);
        FragmentActivity shown = Robolectric.buildActivity(FuelChargeDetailActivity.class,
                new Intent().putExtra("refuel_detail", info).putExtra("money_type", 2)).setup().get();
        assertEquals("是 1200公里 6.5港元/升 40.0升 260.0港元", text(shown, R.id.tv_is_fixed_point_add_fuel) + " "
                + text(shown, R.id.tv_mileage) + " " + text(shown, R.id.tv_unit_price) + " "
                + text(shown, R.id.tv_liter_num) + " " + text(shown, R.id.tv_total_money));
    }

    @Test
    public void electricChargeReachesTheBackendAndTheStoreAndARefusalShowsItsMessage() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(ElectricChargingActivity.class, forTask(ElectricChargingActivity.class)).setup().get();
        type(screen, R.id.et_electric_charge_before, "300");
        type(screen, R.id.et_electric_charge_unit_price, "1.2");
        assertEquals("请输入充电度数", refuse(screen, R.id.btn_confirm));
        type(screen, R.id.et_electric_charge_liter, "50");
        screen.findViewById(R.id.btn_confirm).performClick();
        confirmDialog(screen, "ElectricChargingActivity");
        JsonObject detail = sentDetail();
        assertEquals(OperationType.ELECTRIC.ordinal(), detail.get("operationType").getAsInt());
        assertEquals(60.0, detail.get("totalAmount").getAsDouble(), 0.001);
        await(() -> DaoManager.getInstance().getVehicleDetail(7, OperationType.ELECTRIC.ordinal(), "755A") != null);

        // an unknown driver is refused by the backend: the screen shows its message and stores nothing
        server.accounts.clear();
        server.received.clear();
        FragmentActivity again = Robolectric.buildActivity(ElectricChargingActivity.class, forTask(ElectricChargingActivity.class)
                .putExtra("driverTaskId", 8L)).setup().get();
        type(again, R.id.et_electric_charge_before, "300");
        type(again, R.id.et_electric_charge_unit_price, "1.2");
        type(again, R.id.et_electric_charge_liter, "50");
        again.findViewById(R.id.btn_confirm).performClick();
        confirmDialog(again, "ElectricChargingActivity");
        sentDetail();
        await(() -> again.getSupportFragmentManager().findFragmentByTag("RequestFailDialog") != null);
        assertEquals(null, DaoManager.getInstance().getVehicleDetail(8, OperationType.ELECTRIC.ordinal(), "755A"));

        TaskBusinessInfo info = new TaskBusinessInfo();
        info.setFuelChargingMileage(300);
        info.setUnitPrice(1.2);
        info.setLitersNumber(50.0);
        info.setTotalAmount(60.0);
        FragmentActivity shown = Robolectric.buildActivity(ElectricChargeDetailActivity.class,
                new Intent().putExtra("charge_detail", info)).setup().get();
        assertEquals("300公里 1.2元/度 50.0度 60.0元", text(shown, R.id.tv_mileage) + " " + text(shown, R.id.tv_unit_price)
                + " " + text(shown, R.id.tv_liter_num) + " " + text(shown, R.id.tv_total_money));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
