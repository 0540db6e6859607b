package com.sf.threecheck.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.item;
import static com.sf.scan.Screens.showToCamera;
import static com.sf.scan.Screens.tap;
import static com.sf.scan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.sf.library.base.app.AppContext;
import com.sf.scan.Screens;
import com.sf.threecheck.R;
import com.sf.trtms.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VehicleInspectTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.backend();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scansThePlateMarksAnItemWithANoteAndSubmitsTheCollectInspection() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(VehicleInspectActivity.class).setup().get();
        home.findViewById(R.id.collect_vehicle_inspect_view).performClick();
        final FragmentActivity scan = Robolectric.buildActivity(VehicleInspectVehiclePlateScanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        showToCamera(scan, "粤B99999", BarcodeFormat.QR_CODE);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        showToCamera(scan, "粤B12345", BarcodeFormat.QR_CODE);
        await(scan::isFinishing);

        ActivityController<CollectVehicleInspectActivity> inspecting = Robolectric.buildActivity(CollectVehicleInspectActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup();
        final FragmentActivity inspect = inspecting.get();
        View list = inspect.findViewById(R.id.recycler_view);
        item(list, 0, -1).findViewById(R.id.vehicle_inspect_item_view).performClick();
        ShadowActivity.IntentForResult select = shadowOf(inspect).getNextStartedActivityForResult();
        FragmentActivity items = Robolectric.buildActivity(VehicleInspectItemSelectActivity.class, select.intent).setup().get();
        tap(items.findViewById(R.id.recycler_view), 0, 1); // "其他"
        items.findViewById(R.id.confirm_button).performClick();
        shadowOf(inspect).receiveResult(select.intent, -1, shadowOf(items).getResultIntent());
        assertEquals("其他", text(item(list, 0, -1), R.id.abnormal_item_text_view));

        inspect.findViewById(R.id.confirm_button).performClick();
        assertEquals("请填写“其他”项的说明", ShadowToast.getTextOfLatestToast());
        ((EditText) item(list, 0, -1).findViewById(R.id.Inspect_remarks_edit)).setText("划痕");
        inspect.findViewById(R.id.confirm_button).performClick();
        await(() -> inspect.getSupportFragmentManager().findFragmentByTag("vehicleInspect") != null);
        inspecting.pause().stop(); // switched away during the notice, which then closes the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(inspect.isFinishing());
        JsonObject check = server.threeChecks.get(0);
        assertEquals("粤B12345 02", check.get("vehicleCode").getAsString() + " " + check.get("checkType").getAsString());
        assertEquals("[{\"itemCode\":\"020102\",\"remark\":\"划痕\"}]", check.get("checkItemList").toString());

        ((VehicleInspectActivity) home).getNavigationBar().getRightButton().performClick(); // the history's 收车 tab lists it
        FragmentActivity history = Robolectric.buildActivity(VehicleInspectHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View collected = history.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView().findViewById(R.id.recycle_view);
        await(() -> ((View) collected.getParent()).findViewById(R.id.car_number_textview) != null);
        tap(collected, 0, -1);
        Activity detail = Robolectric.buildActivity(ThreeCheckAbnormalDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("收车检查 其他：划痕", text(detail.getWindow().getDecorView(), R.id.tv_check_type) + " "
                + text(item(detail.findViewById(R.id.recycler_view), 0, -1), R.id.tv_item_detail));
    }

    @Test
    public void aDispatchInspectionNeedsTwoDifferentScannedThreeCheckCodes() throws Exception {
        FragmentActivity inspect = Robolectric.buildActivity(DispatchVehicleInspectActivity.class, new Intent()
                .putExtra("vehicle_code", "粤B12345").putExtra("vehicle_type", "001")).setup().get();
        inspect.findViewById(R.id.confirm_button).performClick();
        assertEquals("请扫描第一个三检码", ShadowToast.getTextOfLatestToast());
        for (int view : new int[] {R.id.bar_code_first_view, R.id.bar_code_second_view}) {
            inspect.findViewById(view).performClick();
            ShadowActivity.IntentForResult opened = shadowOf(inspect).getNextStartedActivityForResult();
            FragmentActivity scan = Robolectric.buildActivity(VehicleInspectBarCodeScanActivity.class, opened.intent).setup().get();
            showToCamera(scan, "AB1234", BarcodeFormat.CODE_128);
            assertEquals("三检码不正确", ShadowToast.getTextOfLatestToast());
            showToCamera(scan, "SF12345678", BarcodeFormat.CODE_128);
            shadowOf(inspect).receiveResult(opened.intent, -1, shadowOf(scan).getResultIntent());
        }
        assertEquals("SF12345678", text(inspect.getWindow().getDecorView(), R.id.bar_code_second_text));
        inspect.findViewById(R.id.confirm_button).performClick();
        assertEquals("两个三检码不能相同", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.isEmpty());
    }

    private static void add(BackendServer server, String type, long time, String barcode, String items) {
        server.threeChecks.add(JsonParser.parseString("{\"vehicleCode\":\"粤B12345\",\"userCode\":\"01234567\","
                + "\"checkType\":\"" + type + "\",\"checkTime\":" + time + ",\"barcode\":\"" + barcode + "\","
                + "\"isNormal\":" + items.equals("[]") + ",\"checkItemList\":" + items + "}").getAsJsonObject());
    }

    @Test
    public void listsPastInspectionsAndOpensAnAbnormalOnesDetail() throws Exception {
        add(server, "0101", 1000, "123456;654321", "[]");
        add(server, "02", 2000, "", "[{\"itemCode\":\"020201\"}]");
        add(server, "0101", 3000, "111111;222222", "[{\"itemCode\":\"01010201\"},{\"itemCode\":\"01010102\",\"remark\":\"漏气\"}]");

        FragmentActivity history = Robolectric.buildActivity(VehicleInspectHistoryActivity.class).setup().get();
        final View list = history.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView().findViewById(R.id.recycle_view);
        await(() -> ((View) list.getParent()).findViewById(R.id.car_number_textview) != null);
        assertEquals("异常", text(item(list, 0, -1), R.id.status_textview));
        assertEquals("三检码二：222222", text(item(list, 0, -1), R.id.check_code_second_textview));
        assertEquals("正常", text(item(list, 1, -1), R.id.status_textview));

        tap(list, 1, -1);
        assertNull(shadowOf(history).getNextStartedActivity());
        tap(list, 0, -1);
        Activity detail = Robolectric.buildActivity(ThreeCheckAbnormalDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        View groups = detail.findViewById(R.id.recycler_view);
        assertEquals("出车日检", text(detail.getWindow().getDecorView(), R.id.tv_check_type));
        assertEquals("轮胎", text(item(groups, 0, -1), R.id.tv_item_name));
        assertEquals("其他：漏气", text(item(groups, 0, -1), R.id.tv_item_detail));
        assertEquals("大灯不亮", text(item(groups, 1, -1), R.id.tv_item_detail));
    }
}
