package com.sf.library.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（服务器时间、服务器下发的配置项等）的存取，保存在同一个 SharedPreferences 文件中
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "app_config";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
