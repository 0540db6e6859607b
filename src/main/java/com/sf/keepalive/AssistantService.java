package com.sf.keepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活辅助服务：以与调用服务相同的前台通知 id 进入前台后立即退出，
 * 通知随之移除，调用服务仍保持前台优先级。
 */
public class AssistantService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, AssistantService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepAliveUtils.setForegroundService(this);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
