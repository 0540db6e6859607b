package com.sf.react.codepush.core;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 热更新：记住每个RN页面的宿主与bundle，下载过的bundle优先于apk里assets的bundle
 */
public class CodePushManager {

    private static final Map<Class<? extends Activity>, ReactHost> HOSTS = new HashMap<>();

    public static void init(Context context) {
        getBundleDir(context).mkdirs();
    }

    public static void register(Context context, ReactHost host, Class<? extends Activity> activityClass, String bundleName) {
        File bundle = new File(getBundleDir(context), bundleName + ".bundle");
        host.setJSBundleFile(bundle.exists() ? bundle.getAbsolutePath() : "assets://" + bundleName + ".bundle");
        HOSTS.put(activityClass, host);
    }

    public static ReactHost getReactHost(Class<? extends Activity> activityClass) {
        return HOSTS.get(activityClass);
    }

    private static File getBundleDir(Context context) {
        return new File(context.getFilesDir(), "codepush");
    }
}
