package com.sf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sf.keepalive.KeepAliveManager;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.log.Logger;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.network.aidl.IPushService;
import com.sf.network.report.FeedbackReporter;
import com.sf.network.service.SfPushService;

/**
 * 顺丰 SDK 的入口：保存应用的 Context 与配置（调试开关、服务器环境），启动推送服务（推送服务器地址取自设置）
 * 与应用间的相互保活。推送服务连上后，已登录司机的账号即订阅其推送（登录时订阅，退出登录时退订）。
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;
    private SdkConfig config;
    private volatile IPushService pushService;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SdkConfig config) {
        setup(context, config);
        PushOptions options = new PushOptions();
        options.isDebug = config.debug;
        options.releaseHosts = ConfigUtil.getPushHost(this.context);
        SfPushService.bindNetWorkService(this.context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                pushService = IPushService.Stub.asInterface(service);
                FeedbackReporter.getInstance().setPushService(pushService);
                if (DriverPrefs.isLoggedIn(SdkManager.this.context)) {
                    subscribe(DriverPrefs.getDriverAccount(SdkManager.this.context));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, options);
        if (options.isKeepAlive) {
            KeepAliveManager.init(this.context);
        }
    }

    /**
     * 订阅该账号（标签）的推送；推送服务还没连上时，由连上时订阅
     */
    public void subscribe(String account) {
        if (pushService != null) {
            try {
                pushService.subscribe(account);
            } catch (RemoteException e) {
                Logger.warn("SdkManager", "subscribe " + account + ": " + e);
            }
        }
    }

    public void unsubscribe(String account) {
        if (pushService != null) {
            try {
                pushService.unsubscribe(account);
            } catch (RemoteException e) {
                Logger.warn("SdkManager", "unsubscribe " + account + ": " + e);
            }
        }
    }

    /**
     * 只保存配置（推送服务所在的进程用）
     */
    void setup(Context context, SdkConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
