package com.sf.scan.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.item;
import static com.sf.scan.Screens.tap;
import static com.sf.scan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.JsonUtil;
import com.sf.scan.R;
import com.sf.scan.Screens;
import com.sf.scan.bean.ContactBean;
import com.sf.threecheck.other.VehicleCodeCacheManager;
import com.sf.trtms.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ScanActivitiesTest {

    /**
     * Returns the latest toast, which may be one shown before this click if the click shows none.
     */
    private static String confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-click guard
        screen.findViewById(R.id.confirm_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void picksAProvinceAndARecentPlateAndRefusesAPlateOfTheWrongForm() throws Exception {
        BackendServer server = Screens.backend();
        // Caches the plate so it shows as the first recent plate below.
        VehicleCodeCacheManager.putVehicleCode(RuntimeEnvironment.getApplication(), "粤B12345");
        // as VehicleCodeScanActivity opens it for a task
        final FragmentActivity screen = Robolectric.buildActivity(InputCarPlateActivity.class, new Intent()
                .putExtra("vehicle_code", "粤B00001").putExtra("driverTaskId", 7L).putExtra("dept_Code", "755A")).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("粤B00001", text(root, R.id.task_assign_vehicle_textview));

        screen.findViewById(R.id.edit_chinese).performClick();
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        FragmentActivity provinces = Robolectric.buildActivity(SelectProvinceActivity.class, select.intent).setup().get();
        tap(provinces.findViewById(R.id.recycleview), 4, 1); // 粤
        // -1 is RESULT_OK. The chosen province goes back to the plate screen.
        shadowOf(screen).receiveResult(select.intent, -1, shadowOf(provinces).getResultIntent());
        EditText tail = (EditText) screen.findViewById(R.id.edit_english_num);
        // 粤B1234 is one character short and is refused before any request. B99999 has the right
        // form but is unknown to the backend.
        tail.setText("B1234");
        assertEquals("请输入正确的车牌号", confirm(screen));
        tail.setText("B99999");
        confirm(screen);
        // The lookup answers asynchronously, so this waits for its toast.
        await(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.received.get(0).getAsJsonObject("params");
        // The request carries the province plus tail, and the task id from the intent.
        assertEquals("粤B99999 7", sent.get("vehicleCode").getAsString() + " " + sent.get("driverTaskId"));

        assertEquals("粤B12345", text(item(screen.findViewById(R.id.recycler_view), 0, 0), R.id.vehicle_code_text));
        tap(screen.findViewById(R.id.recycler_view), 0, 0);
        confirm(screen);
        await(screen::isFinishing);
        // This class has no teardown, so the server is stopped here.
        server.stop();
        assertEquals("粤B12345", shadowOf(screen).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void listsTheContactsAndCallsOne() {
        // as InputCarPlateActivity passes the backend's contacts
        Bundle extras = new Bundle();
        // The second contact has no phone number, which the click below relies on.
        extras.putSerializable("contacts", (ArrayList<ContactBean>) JsonUtil.fromJsonList("[{\"username\":\"张三\","
                + "\"mobilephone\":\"13800000001\"},{\"username\":\"李四\"}]", TypeToken.get(ContactBean[].class)));
        Activity screen = Robolectric.buildActivity(MoreContactActivity.class, new Intent().putExtras(extras)).setup().get();
        View list = screen.findViewById(R.id.recycleview);
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals("李四", text(item(list, 1, -1), R.id.contact_name));

        item(list, 1, -1).performClick();
        assertEquals("该联系人没有电话号码", ShadowToast.getTextOfLatestToast());
        item(list, 0, -1).performClick();
        // Intent has no value equality, so both intents are compared as URI strings.
        assertEquals(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:13800000001")).toUri(0),
                shadowOf(screen).getNextStartedActivity().toUri(0));
    }
}
