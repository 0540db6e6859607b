package com.sf.keepalive;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "KeepAlive";

    private LogUtils() {

    }

    public static void log(Exception e) {
        Log.e(TAG, "log: " + e.getMessage(), e);
    }
}
