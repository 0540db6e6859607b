package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;


import com.google.gson.JsonObject;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.fragment.me.MyProfileApprovalStatusFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends ProfScreens {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static String commit(FragmentActivity screen) {
        screen.findViewById(R.id.btnCommit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a photo slot and gives back the camera's photo, as CameraActivity does. */
    private void takePhoto(FragmentActivity screen, int slot, String name) throws Exception {
        screen.findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        File photo = folder.newFile(name);
        Files.write(photo.toPath(), name.getBytes("UTF-8"));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
    }

    /** The success notice stays two seconds, then the profile is loaded again. */
    private static void afterSuccessNotice(FragmentActivity screen) throws Exception {
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("MyProfileActivity") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private JsonObject profile() {
        return server.accounts.get("01234567").getAsJsonObject("tempDriverInfo");
    }

    @Test
    public void profileIsSubmittedPendingAndOnceRefusedCorrectedAndSubmittedAgain() throws Exception {
        // as MeFragment opens it for a driver without a profile
        ActivityController<MyProfileActivity> opened = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent().putExtra("has_driver_profile", false).putExtra("id_card_num", "")).setup();
        FragmentActivity screen = opened.get();
        type(screen, R.id.driver_name_edit, "李四");
        takePhoto(screen, R.id.id_take_photo_image_view, "id.jpg");
        takePhoto(screen, R.id.licence_take_photo_image_view, "licence.jpg");
        takePhoto(screen, R.id.qualification_take_photo_image_view, "qualification.jpg");

        screen.findViewById(R.id.ll_select_allow_type).performClick();
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        SelectVehicleTypeActivity types = Robolectric.buildActivity(SelectVehicleTypeActivity.class, select.intent).setup().get();
        ListView list = (ListView) types.findViewById(R.id.list_view);
        list.getAdapter().getView(2, null, list).findViewById(R.id.item_view).performClick();
        list.getAdapter().getView(3, null, list).findViewById(R.id.item_view).performClick();
        types.getNavigationBar().getMoreTextView().performClick();
        shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("B1,B2", text(screen, R.id.allow_vehicle_type_name_text));

        type(screen, R.id.id_code_edit, "12-3");
        assertEquals("请输入正确的身份证号", commit(screen));
        type(screen, R.id.id_code_edit, "110105194912310021");
        assertEquals("身份证校验码错误，不是合法的身份证号码", commit(screen));
        type(screen, R.id.id_code_edit, "11010519491231002X");
        commit(screen);
        await(() -> server.accounts.get("01234567").has("tempDriverInfo"));
        assertEquals("李四 11010519491231002X B1,B2 2", profile().get("name").getAsString() + " "
                + profile().get("idCardNum").getAsString() + " " + profile().get("drivingType").getAsString()
                + " " + profile().get("driverStatus"));
        assertEquals("licence.jpg", new String(server.files.get("licence.jpg"), "UTF-8"));

        await(() -> screen.getSupportFragmentManager().findFragmentByTag("MyProfileActivity") != null);
        opened.pause().stop(); // the driver switches away during the notice: the profile comes back meanwhile
        afterSuccessNotice(screen);
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MyProfileApprovalStatusFragment);
        opened.start().resume();
        assertEquals("审核中", text(screen, R.id.approval_state_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.submit).getVisibility());

        JsonObject info = profile(); // the reviewer's verdicts
        info.addProperty("driverStatus", 3);
        Intent opening = new Intent().putExtra("has_driver_profile", true);

        FragmentActivity approved = Robolectric.buildActivity(MyProfileActivity.class, opening).setup().get();
        await(() -> approved.findViewById(R.id.approval_state_tv) != null);
        assertEquals("审核通过", text(approved, R.id.approval_state_tv));
        assertEquals(View.GONE, approved.findViewById(R.id.submit).getVisibility());

        info.addProperty("driverStatus", 4);
        info.addProperty("checkDeclare", "驾驶证照片模糊");
        ActivityController<MyProfileActivity> reopened = Robolectric.buildActivity(MyProfileActivity.class, opening).setup();
        final FragmentActivity refused = reopened.get();
        await(() -> refused.findViewById(R.id.approval_state_tv) != null);
        assertEquals("审核未通过 驳回原因：驾驶证照片模糊", text(refused, R.id.approval_state_tv) + " "
                + text(refused, R.id.reject_reason_tv));

        // the driver retakes the driving licence: only it is uploaded and marked modified (no health photo was ever taken)
        refused.findViewById(R.id.driver_licence).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李四", text(refused, R.id.driver_name_edit));
        takePhoto(refused, R.id.licence_take_photo_image_view, "licence2.jpg");
        commit(refused);
        await(() -> profile().getAsJsonArray("updateStatus").get(1).getAsBoolean());
        assertEquals("[false,true,false,false]", profile().get("updateStatus").toString());
        afterSuccessNotice(refused);
        await(() -> refused.findViewById(R.id.driver_licence_modify_tv) != null
                && "已修改".equals(text(refused, R.id.driver_licence_modify_tv)));

        refused.findViewById(R.id.submit).performClick();
        confirmDialog(refused, "MyProfileApprovalStateF");
        await(() -> profile().get("driverStatus").getAsInt() == 2);
        await(() -> refused.getSupportFragmentManager().findFragmentByTag("MyProfileActivity") != null);
        reopened.pause().stop().destroy(); // the driver leaves during the notice: nothing more runs for the closed screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
