package com.sf.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡
 */
public class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /** SD卡的总容量，单位byte，不可用时为0 */
    public static long getSDCardAllSize() {
        if (!isSDCardEnable()) {
            return 0;
        }
        StatFs stat = new StatFs(getSDCardPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }
}
