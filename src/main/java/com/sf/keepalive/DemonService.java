package com.sf.keepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class DemonService extends Service {
    private static final String TAG = "DemonService";

    private IKeepAlive keepAlive ;

    private static DemonService sInstance;

    private static final String WAKE_UP_PACKAGES = "wakeUpPackages";

    private Handler handler = new Handler();

    public DemonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initInstance(this);
        keepAlive = new KeepAliveImpl();
    }

    private static void initInstance(DemonService demonService) {
        DemonService.sInstance = demonService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String wakeUpPackages = null;
            if (intent != null && intent.getExtras() != null) {
                wakeUpPackages = intent.getStringExtra(WAKE_UP_PACKAGES);
            }

            if (wakeUpPackages == null || wakeUpPackages.trim().equals("")) {
                return Service.START_STICKY;
            }

            List<String> list = KeepAliveUtils.getWakeUpPackages(getApplicationContext(), wakeUpPackages);
            keepAlive.wakeUp(this, list);
        } catch (Exception e) {
            log(e);
        }
        return Service.START_STICKY;
    }

    private static void log(Exception e) {
        Log.e("log", String.valueOf(e.getMessage()));
    }

    public static void start(Context context, String wakeUpPackages) {
        try {
            Intent intent =new Intent(context, DemonService.class);
            intent.putExtra(WAKE_UP_PACKAGES, wakeUpPackages);
            context.startService(intent);
        } catch (Exception e) {
            log(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void exit(final int status) {
        if (sInstance != null) {
            sInstance.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sInstance.keepAlive.exit(sInstance, status);
                    } finally {
                        sInstance = null;
                    }
                }
            });
        }
    }

    // 是否允许我们的应用相互拉活
    public static void setKeepAlive(final boolean keepAlive) {
        if (sInstance != null) {
            sInstance.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sInstance.keepAlive.setKeepAlive(sInstance, keepAlive);
                    } catch (Exception e) {
                        log(e);
                    }
                }
            });
        }
    }
}
