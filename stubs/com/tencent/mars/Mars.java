package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.LongLink;

/**
 * Stand-in for Tencent Mars (libmarsxlog/libmarsstn): the native library can't be had here.
 * The long link runs in plain Java ({@link LongLink}) over one socket to the configured push server.
 */
public class Mars {

    public static void init(Context context, Handler handler) {
        LongLink.init(handler);
    }

    public static void onCreate(boolean isFirstStartup) {
        LongLink.create();
    }

    public static void onDestroy() {
        LongLink.destroy();
    }
}
