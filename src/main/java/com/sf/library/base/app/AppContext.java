package com.sf.library.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sf.library.app.helper.ActivityStackManager;
import com.sf.library.util.log.Logger;

import java.util.List;

/**
 * 应用基类：静态提供应用上下文，并通过生命周期回调记录打开的页面栈。
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 关闭除 excluded 中所列类型以外的全部页面
     */
    public void clearActivities(List<Class> excluded) {
        ActivityStackManager.getInstance().finishAllExcept(excluded);
    }

    /**
     * 记录页面的打开，供埋点日志查看
     */
    public void registerPage(Activity activity, String pageName) {
        Logger.info("AppContext", "page " + pageName + " opened: " + activity.getClass().getSimpleName());
    }
}
