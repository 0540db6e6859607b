package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.text;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.back;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.click;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.dialog;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.locate;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.open;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.proofCode;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.running;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.show;
import static com.sf.trtms.driver.ui.activity.RunTaskTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.scan.Screens;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExternalTaskTest {
    private BackendServer server;
    private JsonObject task;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before and after each test, so state left by one test does not reach another.
        RunTaskTest.forget();
        server = Screens.backend();
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_USER_ID, "01234567").commit();
        task = RunTaskTest.route(server, 9, "01234567", 2);
        running(task, 0, 5, 1, 2, 3);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        RunTaskTest.forget();
    }

    @Test
    public void anExternalDriverCollectsOutsideTheFenceWithAProofOfPresence() throws Exception {
        locate(23.0); // far from 010C
        FragmentActivity detail = open(ExternalTaskStartDetailActivity.class, 9);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_head_mid).getVisibility());
        click(detail, R.id.btn_operate);
        View collect = dialog(detail, "ItspBaseDialog");
        // Outside the fence, confirm stays disabled until a proof of presence is read.
        assertTrue(!collect.findViewById(R.id.scope_confirm).isEnabled());
        collect.findViewById(R.id.scope_proof).performClick();

        FragmentActivity proof = started(detail); // the stop's code, as the proof screen reads it
        show(proof, proofCode(TimeUtil.currentTimeMillis()));
        await(proof::isFinishing);
        // Hands the proof screen's result back; once the looper runs, the dialog's confirm can be
        // tapped.
        back(detail, proof);
        shadowOf(Looper.getMainLooper()).idle();
        dialog(detail, "ItspBaseDialog").findViewById(R.id.scope_confirm).performClick();
        // Two seconds pass the screen's guards, so the collection is logged before the upload
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Runs the log upload directly instead of through a service.
        new UploadDriveLogTask(app).execute();
        await(() -> task.getAsJsonObject("baseInfo").get("state").getAsInt() == 3);
        StringBuilder nodes = new StringBuilder();
        for (JsonElement node : task.getAsJsonArray("realRouteDetails")) {
            nodes.append(node.getAsJsonObject().get("operateType")).append(' ');
        }
        // The collection appends 26 and then 4 after the five operations from setUp. The loop
        // leaves a trailing space.
        assertEquals("0 5 1 2 3 26 4 ", nodes.toString());
    }

    @Test
    public void aDriverHandsOverAnHkTaskAndTheOtherDriverTakesItOver() throws Exception {
        JsonObject base = task.getAsJsonObject("baseInfo");
        // An HK and Macao task with a copilot; the hand-over screen shows the copilot's name and
        // phone.
        base.addProperty("bizType", BizTypeHelper.HKANDMACAO.ordinal());
        base.addProperty("copilotAccount", "07654321");
        base.addProperty("copilotName", "李四");
        base.addProperty("copilotMobilephone", "13900000000");
        // The parsed route is a copy, so the later checks read base, which the backend updates.
        RouteInfo<RouteNode> route = JsonUtil.fromJson(task.toString(), new TypeToken<RouteInfo<RouteNode>>() {
        });
        // as the external detail's menu opens it
        FragmentActivity handOver = Robolectric.buildActivity(ExternalChangeShiftActivity.class, new Intent()
                .putExtra("intent_key_task_hand_over", route.getBaseInfo())).setup().get();
        assertEquals("李四 13900000000", text(handOver.getWindow().getDecorView(), R.id.tv_change_shift_driver_name) + " "
                + text(handOver.getWindow().getDecorView(), R.id.tv_change_shift_driver_phone));
        handOver.findViewById(R.id.btn_confirm).performClick();
        dialog(handOver, "anything").findViewById(R.id.dialog_positive).performClick();
        await(() -> { // the screen closes a while after the backend's answer
            // Each poll advances three seconds of main-looper time; without it, the delayed close
            // never runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(handOver).getResultCode() == Activity.RESULT_OK;
        });
        assertTrue(base.has("handStatus"));

        // the other driver, not yet known to the backend, then known
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_ACCOUNT, "07654321").commit();
        FragmentActivity detail = open(TaskStartDetailActivity.class, 9);
        assertEquals("接班", text(detail.getWindow().getDecorView(), R.id.btn_operate));
        click(detail, R.id.btn_operate);
        // The backend does not know the account yet, so taking over is refused with "user does not
        // exist".
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.addAccount("07654321", "pass", "李四");
        click(detail, R.id.btn_operate);
        dialog(detail, "TaskStartDetailActivity").findViewById(R.id.dialog_positive).performClick();
        await(() -> base.get("handStatus").getAsInt() == 2);
        // After the take-over, the main driver and copilot accounts are swapped.
        assertEquals("07654321 01234567", base.get("mainDriverAccount").getAsString() + " " + base.get("copilotAccount").getAsString());

        // Index 5 is the first node after the five logged in setUp: the hand-over record.
        JsonObject shift = task.getAsJsonArray("realRouteDetails").get(5).getAsJsonObject();
        FragmentActivity shown = Robolectric.buildActivity(ExternalChangeShiftDetailActivity.class, new Intent()
                .putExtra("change_take_shift_detail", JsonUtil.fromJson(shift.get("obj").toString(),
                        TypeToken.get(TaskBusinessInfo.class)))).setup().get();
        assertEquals("接班详情 张三 李四", shown.getTitle() + " " + text(shown.getWindow().getDecorView(), R.id.tv_finished_driver)
                + " " + text(shown.getWindow().getDecorView(), R.id.tv_receive_driver));
    }
}
