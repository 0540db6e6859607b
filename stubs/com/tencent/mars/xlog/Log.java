package com.tencent.mars.xlog;

/** Stand-in for Mars xlog (native logger): formats like xlog and writes to android.util.Log. */
public class Log {

    private static String format(String format, Object... obj) {
        return obj == null || obj.length == 0 || format == null ? String.valueOf(format) : String.format(format, obj);
    }

    public static void d(String tag, String format, Object... obj) {
        android.util.Log.d(tag, format(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        android.util.Log.i(tag, format(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        android.util.Log.e(tag, format(format, obj));
    }
}
