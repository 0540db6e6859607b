package com.sf.network.init;

import android.content.Context;

import com.sf.network.core.NetworkClient;

/**
 * 在推送服务进程里初始化网络 SDK。
 */
public class NetworkInitializer {

    public static void init(Context context) {
        NetworkClient.getInstance().init(context, false, 2, false);
    }
}
