package com.sf.photo.activity;

import static com.sf.scan.Screens.item;
import static com.sf.scan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sf.photo.R;
import com.sf.scan.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivitiesTest {

    /**
     * Grants the camera and storage permissions the photo screens need. Each test calls it first,
     * because Robolectric gives every test a fresh application with no permissions granted.
     */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void takesAPictureThatIsRetakenOrConfirmedAndReturned() throws Exception {
        grantPermissions();
        // Robolectric's camera shadow reports no cameras until one is added here, as id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // as AbnormalReportActivity opens it
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("photo_path", photo.getAbsolutePath())).setup().get();
        final ShadowActivity shadow = shadowOf(camera);
        camera.findViewById(R.id.take_picture).performClick();
        // The picture is saved asynchronously. This idles the main looper until the confirm screen
        // has been started for a result, and fails after about 5 s.
        Screens.await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent confirm = shadow.getNextStartedActivityForResult().intent;
        assertTrue(photo.exists());

        // The same confirm intent is used twice: here to retake, below to use. Retaking deletes
        // the saved file and leaves result code 0.
        ConfirmPictureActivity retake = Robolectric.buildActivity(ConfirmPictureActivity.class, confirm).setup().get();
        retake.findViewById(R.id.cancel_picture).performClick();
        assertFalse(photo.exists());
        assertEquals(0, shadowOf(retake).getResultCode());

        // Retaking deleted the photo, so the file is created again before the "use" path.
        photo.createNewFile();
        ConfirmPictureActivity use = Robolectric.buildActivity(ConfirmPictureActivity.class, confirm).setup().get();
        use.findViewById(R.id.use_picture).performClick();
        // Passes the confirm screen's result back to the camera screen. Only then does the camera
        // screen finish with the photo path.
        shadow.receiveResult(confirm, shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringExtra("photo_path"));
    }

    /** The device's media store: three pictures in two albums, newest first. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes its columns from the caller's projection, so each row's three
            // values fill those columns in order. A projection of any other length makes addRow
            // throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/DCIM/c.jpg", "1", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/WeiXin/b.jpg", "2", "WeiXin"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/a.jpg", "1", "Camera"});
            return cursor;
        }

        /**
         * Only query is exercised; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheAlbumFoldersAndReturnsThePhotoPicked() {
        grantPermissions();
        // Registered under "media", the authority MediaStore URIs use, so the picker's queries
        // reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new MediaStore());
        // Runs AsyncTask work inline, so the idle below sees the albums already loaded.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = picker.getWindow().getDecorView();
        assertEquals("所有图片", text(root, R.id.tv_folder));
        ListView folders = (ListView) picker.findViewById(R.id.lv_folders);
        // Position 2 is WeiXin with its one picture. Position 1, chosen below, is Camera, which
        // holds two pictures.
        assertEquals("WeiXin (1)", folders.getAdapter().getItem(2));

        picker.findViewById(R.id.tv_folder).performClick();
        folders.performItemClick(null, 1, 1);
        assertEquals("Camera", text(root, R.id.tv_folder));
        // Within Camera the rows stay newest first, c.jpg then a.jpg. So cell 1 of row 0 is a.jpg.
        item(picker.findViewById(R.id.rv_photos), 0, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(picker).getResultIntent().getStringExtra("photo_path"));
    }
}
