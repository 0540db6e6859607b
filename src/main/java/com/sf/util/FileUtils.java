package com.sf.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;

/**
 * 文件目录、文件读写与缓存清理
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String[] UNITS = {"Byte", "KB", "MB", "GB", "TB"};

    public static String getPicDirectory(Context context) {
        return getDirectory(context, Environment.DIRECTORY_PICTURES);
    }

    public static String getFileDirectory(Context context) {
        return getDirectory(context, "file");
    }

    public static String getDownloadDirectory(Context context) {
        return getDirectory(context, Environment.DIRECTORY_DOWNLOADS);
    }

    /** 有SD卡时用应用在SD卡上的缓存目录，否则用内部缓存目录 */
    public static String getCacheDirectory(Context context) {
        File dir = SDCardUtils.isSDCardEnable() ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** 内部与SD卡上缓存的总大小，如"1.50KB" */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (SDCardUtils.isSDCardEnable()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + UNITS[unit];
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (SDCardUtils.isSDCardEnable()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void saveFileContent(String fileName, String content, boolean append) {
        File file = new File(fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(UTF_8));
        } catch (IOException e) {
            LogUtils.e("save " + fileName, e);
        }
    }

    /** 文件内容，文件不存在或读不出时为null */
    public static String getFileContent(String fileName) {
        try (InputStream in = new FileInputStream(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String fileName) {
        return new File(fileName).delete();
    }

    private static String getDirectory(Context context, String type) {
        File dir = SDCardUtils.isSDCardEnable() ? context.getExternalFilesDir(type) : new File(context.getFilesDir(), type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
