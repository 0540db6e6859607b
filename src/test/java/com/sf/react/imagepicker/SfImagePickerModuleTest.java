package com.sf.react.imagepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.sf.photo.activity.CameraActivity;
import com.sf.photo.activity.PhotoPickerActivity;
import com.sf.react.codepush.core.ReactHostProvider;
import com.sf.trtms.driver.reactnative.RnFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** The picker called from an RN page as JS calls it; the picked image comes back through the page's onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class SfImagePickerModuleTest {

    private static final String P = "SfImagePicker";

    @Test
    public void pickedImagesResolveThePromise() throws Exception {
        // The RN page receives the picker's activity results. The bridge comes from the
        // application's React host.
        RnFeedbackActivity page = Robolectric.buildActivity(RnFeedbackActivity.class).setup().get();
        CatalystInstance rn = ((ReactHostProvider) page.getApplication()).getReactHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        ShadowActivity shadow = shadowOf(page);

        PromiseImpl promise = rn.invoke(P, "openCustomAlbum", JavaOnlyMap.of());
        Intent album = shadow.getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), album.getComponent().getClassName());
        // Returns the result the way PhotoPickerActivity does, through photo_path.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photo_path", "/sdcard/DCIM/a.jpg"));
        assertEquals("/sdcard/DCIM/a.jpg", ((ReadableMap) promise.getValue()).getString("path"));

        // the app's camera, then the cropper at the asked size
        promise = rn.invoke(P, "openCustomCamera", JavaOnlyMap.of("cropping", true, "width", 300, "height", 200));
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The module chooses the photo path and gives it to the camera. The camera returns that
        // same path.
        String photo = camera.getStringExtra("photo_path");
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper gets the photo as a URI whose path is the file path under "/root".
        assertEquals("/root" + photo, crop.getData().getPath());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        assertEquals(200, crop.getIntExtra("outputY", 0));
        // The promise stays pending until the cropper answers.
        assertNull(promise.getValue());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The resolved path is the crop output's path without the "/root" prefix.
        assertEquals(cropped.getPath(), "/root" + ((ReadableMap) promise.getValue()).getString("path"));

        // the system camera, multiple: an array
        promise = rn.invoke(P, "openCamera", JavaOnlyMap.of("multiple", true, "cropping", false));
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The system camera returns no data. The result is read from the module's own
        // EXTRA_OUTPUT.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        WritableArray results = (WritableArray) promise.getValue();
        // With multiple set, the result is an array, even for one image.
        assertEquals(1, results.size());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.getPath(), "/root" + results.getMap(0).getString("path"));

        // the system picker: the chosen image is copied; one that can't be read is refused
        File chosen = new File(page.getCacheDir(), "chosen.png");
        Files.write(chosen.toPath(), new byte[]{1, 2, 3});
        promise = rn.invoke(P, "openPicker", JavaOnlyMap.of("multiple", false));
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        String copy = ((ReadableMap) promise.getValue()).getString("path");
        // The resolved path points to a copy with the chosen file's bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(copy).toPath()));

        promise = rn.invoke(P, "openPicker", JavaOnlyMap.of());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(page.getCacheDir(), "gone.png"))));
        // A file that can't be read rejects with E_NO_IMAGE_DATA_FOUND.
        assertEquals("E_NO_IMAGE_DATA_FOUND", promise.getCode());
    }
}
