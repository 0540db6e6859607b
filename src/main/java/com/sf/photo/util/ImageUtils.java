package com.sf.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Turns pictures by a number of degrees and writes them back as JPEG. */
public class ImageUtils {

    public static byte[] rotate(byte[] jpeg, int degree) {
        if (degree % 360 == 0) {
            return jpeg;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotate(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), degree)
                .compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap rotateImage(String path, int degree) {
        return rotate(BitmapFactory.decodeFile(path), degree);
    }

    public static void saveImage(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + path, e);
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
