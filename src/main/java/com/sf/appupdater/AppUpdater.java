package com.sf.appupdater;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sf.appupdater.appupdate.NoUpdateListener;
import com.sf.appupdater.appupdate.OnUpdateListener;
import com.sf.appupdater.appupdate.Updater;
import com.sf.appupdater.listener.OnErrorListener;

/**
 * 应用更新 SDK 的入口。init 保存配置并设定每半天一次的闹钟（AlarmReceiver 在闹钟到时检查新版本）；
 * 启动时由调用方检查：AppUpdater.getInstance().with(activity).set...Listener(...).build().checkUpdate()。
 */
public class AppUpdater {
    private static final AppUpdater INSTANCE = new AppUpdater();
    private AppUpdaterConfig config;

    public static AppUpdater getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public void init(Context context, AppUpdaterConfig.Env env, String appKey, String appCode) {
        AppUpdaterConfig config = new AppUpdaterConfig.Builder().setContext(context)
                .setEnvironment(Environment.valueOf(env.name())).build();
        config.appKey = appKey;
        config.appCode = appCode;
        init(config);
    }

    public void init(AppUpdaterConfig config) {
        this.config = config;
        Context context = config.context;
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("appKey", config.appKey)
                .putExtra("appCode", config.appCode)
                .putExtra("env", config.environment.name());
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY, alarm);
    }

    /**
     * 检查结果的对话框显示在 activity 上（为 null 时显示在最上层的页面上）
     */
    public Builder with(Activity activity) {
        return new Builder(config.context, activity);
    }

    public Builder withContext(Context context) {
        return new Builder(context.getApplicationContext(), null);
    }

    public static class Builder {
        private final Context context;
        private final Activity activity;
        private OnUpdateListener onUpdateListener;
        private NoUpdateListener noUpdateListener;
        private OnErrorListener onErrorListener;

        Builder(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        /** 有新版本时交给 listener，不弹出更新对话框 */
        public Builder setOnUpdateListener(OnUpdateListener listener) {
            this.onUpdateListener = listener;
            return this;
        }

        public Builder setOnNoUpdateListener(NoUpdateListener listener) {
            this.noUpdateListener = listener;
            return this;
        }

        public Builder setOnErrorListener(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Updater getUpdater() {
            return new Updater(context, activity, onUpdateListener, noUpdateListener, onErrorListener);
        }

        public Updater build() {
            return getUpdater();
        }
    }
}
