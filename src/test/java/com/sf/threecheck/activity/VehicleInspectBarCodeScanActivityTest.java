package com.sf.threecheck.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sf.library.base.app.AppContext;
import com.sf.scan.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VehicleInspectBarCodeScanActivityTest {

    /** Shows the code to the camera: one preview frame (its luminance plane) holding the bar code. */
    public static void showToCamera(FragmentActivity activity, String code) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(400, 60);
        camera.setParameters(parameters);
        byte[] frame = new byte[400 * 60];
        if (code != null) {
            BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 60);
            for (int y = 0; y < 60; y++) {
                for (int x = 0; x < 400; x++) {
                    frame[y * 400 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        ((CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scan_container))
                .onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansAThreeCheckCodeAndRefusesOthers() throws Exception {
        // as BaseVehicleInspectActivity opens it
        Intent intent = new Intent().putExtra("scan_type", "三检码");
        FragmentActivity scan = Robolectric.buildActivity(VehicleInspectBarCodeScanActivity.class, intent).setup().get();
        CaptureFragment first = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_container);

        scan.findViewById(R.id.flash_light_view).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());

        showToCamera(scan, null);
        showToCamera(scan, "AB1234");
        assertEquals("三检码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertNotSame(first, scan.getSupportFragmentManager().findFragmentById(R.id.scan_container));

        showToCamera(scan, "SF12345678");
        assertTrue(scan.isFinishing());
        assertEquals("SF12345678", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }
}
