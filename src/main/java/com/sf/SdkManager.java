package com.sf;

import android.content.Context;

/**
 * 顺丰 SDK 的入口：保存应用的 Context 与配置（调试开关、服务器环境）。
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;
    private SdkConfig config;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SdkConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
