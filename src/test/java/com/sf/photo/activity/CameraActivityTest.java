package com.sf.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.sf.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void takesAPictureThatIsConfirmedAndReturnedOrRetaken() throws Exception {
        grantPermissions();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // as AbnormalReportActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("photo_path", photo.getAbsolutePath());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(camera);

        camera.findViewById(R.id.take_picture).performClick();
        for (int i = 0; i < 200 && shadow.peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult confirm = shadow.getNextStartedActivityForResult();
        assertTrue(photo.exists());
        assertEquals(ConfirmPictureActivity.class.getName(), confirm.intent.getComponent().getClassName());

        // retaking deletes the picture and keeps the camera open
        ConfirmPictureActivity retake = Robolectric.buildActivity(ConfirmPictureActivity.class, confirm.intent).setup().get();
        retake.findViewById(R.id.cancel_picture).performClick();
        assertFalse(photo.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retake).getResultCode());

        photo.createNewFile();
        ConfirmPictureActivity use = Robolectric.buildActivity(ConfirmPictureActivity.class, confirm.intent).setup().get();
        use.findViewById(R.id.use_picture).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(use).getResultCode());
        shadow.receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(use).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringExtra("photo_path"));
    }

    @Test
    public void closesWhenThePermissionsAreRefused() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("photo_path", "/x.jpg")).setup().get();
        assertFalse(camera.isFinishing());
        camera.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertTrue(camera.isFinishing());
    }
}
