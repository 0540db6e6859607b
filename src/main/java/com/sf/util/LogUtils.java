package com.sf.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    /**
     * One tag for every message, so filtering logcat on SfUtil shows all of them.
     */
    private static final String TAG = "SfUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
