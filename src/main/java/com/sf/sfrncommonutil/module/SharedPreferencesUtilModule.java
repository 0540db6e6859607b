/*
 * Stores and reads key-value pairs in shared preferences for JavaScript, as the React Native
 * module "SharedPreferencesUtils". Every call gets the SharedPrefsUtils instance for the stored
 * context. The put and clear methods take no Promise, so JS gets no confirmation or error from a
 * write. The get methods resolve with the stored value.
 */
package com.sf.sfrncommonutil.module;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.util.SharedPrefsUtils;

public class SharedPreferencesUtilModule extends ReactContextBaseJavaModule {

    Context context;

    public SharedPreferencesUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "SharedPreferencesUtils";
    }

    @ReactMethod
    public void putInt(String key, int val) {
        // This is a write with no result, so JS cannot await it before calling getInt on the same
        // key.
        SharedPrefsUtils.getInstance(context).putInt(key, val);
    }

    @ReactMethod
    public void putString(String key, String val) {
        SharedPrefsUtils.getInstance(context).putString(key, val);
    }

    @ReactMethod
    public void putDouble(String key, double val) {
        SharedPrefsUtils.getInstance(context).putDouble(key, val);
    }

    /**
     * val is a boxed Float here, while the other put methods take primitives.
     */
    @ReactMethod
    public void putFloat(String key, Float val) {
        SharedPrefsUtils.getInstance(context).putFloat(key, val);
    }

    @ReactMethod
    public void putBoolean(String key, boolean val) {
        SharedPrefsUtils.getInstance(context).putBoolean(key, val);
    }

    @ReactMethod
    public void getInt(String key, Promise promise) {
        // The value for a key that was never stored depends on SharedPrefsUtils.getInt, not on
        // this method.
        promise.resolve(SharedPrefsUtils.getInstance(context).getInt(key));
    }

    @ReactMethod
    public void getString(String key, Promise promise) {
        promise.resolve(SharedPrefsUtils.getInstance(context).getString(key));
    }

    @ReactMethod
    public void getDouble(String key, Promise promise) {
        // A value written with putDouble must be read back with getDouble, since each type has its
        // own pair of methods.
        promise.resolve(SharedPrefsUtils.getInstance(context).getDouble(key));
    }

    @ReactMethod
    public void getFloat(String key, Promise promise) {
        promise.resolve(SharedPrefsUtils.getInstance(context).getFloat(key));
    }

    @ReactMethod
    public void getBoolean(String key, Promise promise) {
        // Resolves with the stored boolean for the key.
        promise.resolve(SharedPrefsUtils.getInstance(context).getBoolean(key));
    }

    //清除SharedPreferences所有数据
    @ReactMethod
    public void clearData() {
        // Removes every stored entry at once, with no Promise to report when it is done.
        SharedPrefsUtils.getInstance(context).clear();
    }

}
