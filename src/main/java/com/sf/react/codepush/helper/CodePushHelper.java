package com.sf.react.codepush.helper;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.sf.react.codepush.core.CodePushManager;

/**
 * 进入RN页面前预先创建它宿主的React上下文
 */
public class CodePushHelper {

    public interface OnPreparedListener {
        void onPrepared(String moduleName);
    }

    public static void prepare(Activity activity, Class<? extends Activity> rnActivityClass, String moduleName,
                               OnPreparedListener listener) {
        ReactInstanceManager manager = CodePushManager.getReactHost(rnActivityClass).getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
        if (listener != null) {
            listener.onPrepared(moduleName);
        }
    }
}
