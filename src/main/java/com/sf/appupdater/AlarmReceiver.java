package com.sf.appupdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.sf.library.util.log.Logger;
import com.sf.library.util.common.NetworkUtil;

public class AlarmReceiver extends BroadcastReceiver {
    private static PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("Tag.AppUpdater", "AlarmReceiver onReceive");
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (!AppUpdater.getInstance().isInitialized()) {// SDK 未初始化时，使用广播携带的参数进行初始化
                String appKey = intent.getStringExtra("appKey");
                String appCode = intent.getStringExtra("appCode");
                String env = intent.getStringExtra("env");
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appCode) || TextUtils.isEmpty(env)) {
                    Logger.warn("Tag.AppUpdater", "无法在AlarmReceiver中初始化SDK");
                    return;
                }
                AppUpdater.getInstance().init(context, AppUpdaterConfig.Env.valueOf(env), appKey, appCode);
            }

            // 持有部分唤醒锁，最长三分钟，可通过 releaseWakeLock 提前释放
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmReceiver-WakeLock");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(3 * 60 * 1000);
            AppUpdater.getInstance()
                    .withContext(context)
                    .getUpdater()
                    .getConfig()
                    .check();
        }
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
