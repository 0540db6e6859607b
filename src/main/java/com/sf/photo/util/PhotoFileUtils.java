package com.sf.photo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the camera's pictures are kept: the app's own pictures folder on external storage. */
public class PhotoFileUtils {

    public static File createPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }
}
