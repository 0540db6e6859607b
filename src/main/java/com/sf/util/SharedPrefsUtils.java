package com.sf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * RN页面共用的SharedPreferences
 */
public class SharedPrefsUtils {

    private static final String PREFS_NAME = "sf_rn_common_prefs";

    private final SharedPreferences prefs;

    private SharedPrefsUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        return new SharedPrefsUtils(context.getApplicationContext());
    }

    public void putInt(String key, int val) {
        prefs.edit().putInt(key, val).apply();
    }

    public void putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }

    /** double存为其位模式，不丢精度 */
    public void putDouble(String key, double val) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(val)).apply();
    }

    public void putFloat(String key, float val) {
        prefs.edit().putFloat(key, val).apply();
    }

    public void putBoolean(String key, boolean val) {
        prefs.edit().putBoolean(key, val).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public double getDouble(String key) {
        return Double.longBitsToDouble(prefs.getLong(key, 0));
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
