package com.sf.library.util.log;

import android.util.Log;

/**
 * 输出到 logcat，只输出不低于 minLevel（android.util.Log 的级别）的日志
 */
public class LogPrinter {
    private final int minLevel;

    public LogPrinter(int minLevel) {
        this.minLevel = minLevel;
    }

    public void print(int level, String tag, String message) {
        if (level >= minLevel) {
            Log.println(level, tag, message);
        }
    }
}
