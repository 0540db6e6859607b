package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomTaskTest extends ProfScreens {

    @Before
    public void setUp() {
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

    /** Confirms the screen past its frequent-operation guard; returns the toast it gives. */
    private String confirm(FragmentActivity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        screen.findViewById(R.id.confirm_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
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
}
