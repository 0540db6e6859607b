package com.sf.trtms.driver.support.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.sf.library.base.app.AppContext;

/**
 * 启动后台心跳：立即并每分钟发出 ACTION_APP_START 广播，由 WakeUpReceiver 拉起后台任务
 */
public class StartupHelper {
    public static final String ACTION_APP_START = "com.sf.app.start";
    private static final long INTERVAL = 60 * 1000L;

    public static void init() {
        enableAlarm();
        Context context = AppContext.getContext();
        context.sendBroadcast(createWakeUpIntent(context));
    }

    /**
     * 设置每分钟一次的唤醒闹钟（同一 PendingIntent，重复设置会替换）
     */
    public static void enableAlarm() {
        Context context = AppContext.getContext();
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, createWakeUpIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, operation);
    }

    private static Intent createWakeUpIntent(Context context) {
        return new Intent(ACTION_APP_START).setPackage(context.getPackageName());
    }
}
