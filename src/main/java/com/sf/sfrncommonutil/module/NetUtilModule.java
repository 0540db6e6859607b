/*
 * Reports network state and opens the network settings screen for JavaScript, as the React Native
 * module "NetUtils". The two checks resolve with NetUtils results for the application context.
 * openSetting needs the current Activity instead.
 */
package com.sf.sfrncommonutil.module;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.util.NetUtils;

public class NetUtilModule extends ReactContextBaseJavaModule {

    Context context;

    public NetUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "NetUtils";
    }

    /**
     * 网络是否连接
     */
    @ReactMethod
    public void isConnected(Promise promise) {
        promise.resolve(NetUtils.isConnected(context));
    }

    /**
     * 是否是WiFi
     */
    @ReactMethod
    public void isWifi(Promise promise) {
        promise.resolve(NetUtils.isWifi(context));
    }

    /**
     * 跳转到网络设置界面
     */
    @ReactMethod
    public void openSetting(Promise promise) {
        // getCurrentActivity is null when no Activity is attached to React Native, for example
        // while the app is in the background. In that case the promise is rejected instead of
        // starting the settings screen.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            NetUtils.openSetting(activity);
            promise.resolve(true);
        } else {
            promise.reject("can't get Activity", "Activity is null");
        }
    }

}
