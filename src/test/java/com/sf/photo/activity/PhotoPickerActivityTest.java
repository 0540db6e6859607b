package com.sf.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's media store: three pictures in two albums, newest first. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/DCIM/c.jpg", "1", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/WeiXin/b.jpg", "2", "WeiXin"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/a.jpg", "1", "Camera"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static View photoAt(Activity activity, int position) {
        ViewGroup content = (ViewGroup) ((ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv_photos)).getChildAt(0)).getChildAt(0);
        return ((ViewGroup) content.getChildAt(position / 3)).getChildAt(position % 3);
    }

    @Test
    public void listsTheAlbumFoldersAndReturnsThePhotoPicked() {
        CameraActivityTest.grantPermissions();
        ShadowContentResolver.registerProviderInternal("media", new MediaStore());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("所有图片", ((TextView) picker.findViewById(R.id.tv_folder)).getText().toString());
        ListView folders = (ListView) picker.findViewById(R.id.lv_folders);
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("WeiXin (1)", folders.getAdapter().getItem(2));
        picker.findViewById(R.id.tv_folder).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        folders.performItemClick(null, 1, 1);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tv_folder)).getText().toString());

        photoAt(picker, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(picker).getResultIntent().getStringExtra("photo_path"));
    }
}
