package com.sf.trtms.driver.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sf.library.util.log.Logger;

/**
 * 记录页面的生命周期，以及应用在前台/后台的切换
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";
    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.info(TAG, "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            Logger.info(TAG, "app to foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            Logger.info(TAG, "app to background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.info(TAG, "destroyed " + activity.getClass().getSimpleName());
    }
}
