package com.sf.library.util.common;

import android.os.SystemClock;

/**
 * 防止一秒内的重复点击
 */
public class ClickUtil {
    private static final long INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastViewId;
    private static long lastViewClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 同一个控件一秒内的重复点击
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && lastViewClickTime != 0 && now - lastViewClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastViewClickTime = now;
        return false;
    }
}
