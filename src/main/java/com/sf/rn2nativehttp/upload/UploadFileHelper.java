package com.sf.rn2nativehttp.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边缩到 MAX_SIDE 以内（按 2 的幂采样），存为质量 80 的 JPEG；不是图片的文件原样上传
 */
public class UploadFileHelper {
    private static final int MAX_SIDE = 1280;

    public static BitmapFactory.Options getCompressOption(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    public static File compressImage(File file, Context context, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File compressed = new File(context.getCacheDir(), "upload_" + file.getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(compressed);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return compressed;
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
    }
}
