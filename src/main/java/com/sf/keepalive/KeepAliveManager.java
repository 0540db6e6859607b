package com.sf.keepalive;

import android.content.Context;

public class KeepAliveManager {

    private KeepAliveManager() {
    }

    public static void init(Context context, String wakeUpPackages) {
        //当Context为null时抛出异常
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        DemonService.start(context, wakeUpPackages);
    }

    public static void init(Context context) {
        init(context, KeepAliveUtils.getWakeUpPackages(context));
    }

    public static void exit(int code) {
        DemonService.exit(code);
    }

    public static void setKeepAlive(boolean keepAlive) {
        DemonService.setKeepAlive(keepAlive);
    }
}
