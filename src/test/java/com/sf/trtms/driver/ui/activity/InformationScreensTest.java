package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest extends ProfScreens {
    /** Taps the photo slot of an UploadImageView; the camera writes the photo where it was asked to. */
    private static void takePhoto(FragmentActivity screen, int slot) throws Exception {
        takePhoto(screen, slot, null);
    }

    /** The same, while the system rebuilds the screen (when one is given) behind the camera; returns the screen. */
    private static FragmentActivity takePhoto(FragmentActivity screen, int slot,
                                              ActivityController<? extends FragmentActivity> rebuilt) throws Exception {
        screen.findViewById(slot).findViewById(R.id.upload_image).performClick();
        // The tap starts the camera for a result; the test plays the camera by writing a file at
        // the path the intent asked for.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(camera.intent.getStringExtra("photo_path"));
        // Any bytes will do. The upload is later compared with the file the screen made from this
        // photo, not with these bytes.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        if (rebuilt != null) {
            // Rebuilding before the result arrives acts like the system destroying the screen
            // while the camera is in front. The result must then reach the new instance, so
            // callers must go on with the returned screen.
            screen = rebuilt.recreate().get();
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return screen;
    }

    private static Intent next(FragmentActivity screen) {
        return next(screen, R.id.next_step_view);
    }

    private static Intent next(FragmentActivity screen, int button) {
        // Clearing first means a null return shows that this click started nothing, not a leftover
        // start from an earlier click.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void idCardDrivingPhotosAndTheAddressChosenByCityAreUploadedAndSubmitted() throws Exception {
        ActivityController<MyInformationActivity> shown = Robolectric.buildActivity(MyInformationActivity.class).setup();
        // The front photo goes through a rebuild, so the requested path must survive recreation.
        FragmentActivity idCard = takePhoto(shown.get(), R.id.id_front_image, shown);
        assertEquals(null, next(idCard));
        assertEquals("请先拍摄身份证正反面", ShadowToast.getTextOfLatestToast());
        takePhoto(idCard, R.id.id_reverse_image);

        FragmentActivity driving = Robolectric.buildActivity(DrivenInformationActivity.class, next(idCard)).setup().get();
        for (int slot : new int[]{R.id.driver_front_view, R.id.driver_reverse_view, R.id.vehicle_front_view}) {
            takePhoto(driving, slot);
        }
        // Three of the four slots are still refused; only the vehicle's reverse side unlocks the
        // next step.
        assertEquals(null, next(driving));
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        takePhoto(driving, R.id.vehicle_reverse_view);

        FragmentActivity address = Robolectric.buildActivity(AddressInformationActivity.class, next(driving)).setup().get();
        address.findViewById(R.id.area_text_view).performClick();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker province = (NumberPicker) cities.getContentView().findViewById(R.id.province_picker);
        province.setValue(2); // scrolled to 广东, as a finger does
        // setValue does not call the listener, so it is called by hand to refill the city picker
        // with the chosen province's cities.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        ((NumberPicker) cities.getContentView().findViewById(R.id.city_picker)).setValue(1);
        cities.getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("广东 深圳", ((TextView) address.findViewById(R.id.area_text_view)).getText().toString());
        type(address, R.id.address_text_view, "宝安区福永街道");
        address.findViewById(R.id.upload_submit_button).performClick();
        confirmDialog(address, "MessageDialog");

        // The submit is sent in the background.
        await(() -> server.accounts.get("01234567").has("supplierInformation"));
        JsonObject sent = server.accounts.get("01234567").getAsJsonObject("supplierInformation");
        // 深圳 is sent as city code 755.
        assertEquals("755 宝安区福永街道", sent.get("cityCode").getAsString() + " " + sent.get("address").getAsString());
        // Six uploads: the two ID card sides and the four driving photos.
        assertEquals(6, server.files.size());
        String url = sent.get("attachVehicleLicenceBack").getAsString();
        String name = url.substring(url.lastIndexOf('/') + 1); // the photo as the screen turned it upright
        assertArrayEquals(Files.readAllBytes(new File(AppDirs.getUploadFile(name)).toPath()), server.files.get(name));
        await(() -> address.getSupportFragmentManager().findFragmentByTag("ResultDialog") != null);

        // when the information is refused, its screen leads back to the first step
        FragmentActivity refused = Robolectric.buildActivity(FailedInformationActivity.class).setup().get();
        assertEquals(MyInformationActivity.class.getName(), next(refused, R.id.re_upload_view).getComponent().getClassName());
    }
}
