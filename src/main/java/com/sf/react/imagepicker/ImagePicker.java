package com.sf.react.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.sf.photo.activity.CameraActivity;
import com.sf.photo.activity.PhotoPickerActivity;
import com.sf.photo.util.PhotoFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取图：系统相机、自带相机、自带相册、系统图片选择器和系统裁剪，结果在onActivityResult里交给PickerListener
 */
public class ImagePicker {

    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_CUSTOM_CAMERA = 3102;
    private static final int REQUEST_CUSTOM_ALBUM = 3103;
    private static final int REQUEST_PICKER = 3104;
    private static final int REQUEST_CROP = 3105;
    private static final ImagePicker INSTANCE = new ImagePicker();

    private String cameraPath;
    private String cropPath;

    public interface PickerListener {
        void onCameraCaptured(String path);

        void onSingleSelected(String path);

        void onAlbumSelected(String path);

        void onCroppedResult(String path);
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void openCamera(Activity activity) {
        File photo = PhotoFileUtils.createPhotoFile(activity);
        cameraPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openCustomCamera(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("photo_path", PhotoFileUtils.createPhotoFile(activity).getAbsolutePath());
        activity.startActivityForResult(intent, REQUEST_CUSTOM_CAMERA);
    }

    public void openCustomAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), REQUEST_CUSTOM_ALBUM);
    }

    public void openPicker(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICKER);
    }

    public void openCropper(Activity activity, String path, int width, int height) {
        File cropped = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropPath = cropped.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(activity, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, cropped));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, PickerListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                listener.onCameraCaptured(cameraPath);
                break;
            case REQUEST_CUSTOM_CAMERA:
                listener.onCameraCaptured(data.getStringExtra("photo_path"));
                break;
            case REQUEST_CUSTOM_ALBUM:
                listener.onAlbumSelected(data.getStringExtra("photo_path"));
                break;
            case REQUEST_PICKER:
                listener.onSingleSelected(copyToCache(activity, data.getData()));
                break;
            case REQUEST_CROP:
                listener.onCroppedResult(cropPath);
                break;
        }
    }

    private static Uri uriOf(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker.fileprovider", file);
    }

    /** 系统选择器给的是content uri：拷成缓存里的文件，读不出来返回null */
    private static String copyToCache(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w("ImagePicker", "cannot read " + uri, e);
            return null;
        }
    }
}
