/*
 * Reports screen size, status bar height and density to JavaScript as the React Native module
 * "ScreenUtils". Each method resolves with the ScreenUtils value for the stored context and never
 * rejects. Sizes come in px and dp variants, so callers pick the unit by method name.
 */
package com.sf.sfrncommonutil.module;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.util.ScreenUtils;

public class ScreenUtilModule extends ReactContextBaseJavaModule {

    Context context;

    public ScreenUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "ScreenUtils";
    }

    /**
     * 获取屏幕像素高度，px为单位
     */
    @ReactMethod
    public void getScreenHeightPx(Promise promise) {
        // The px and dp variants call separate ScreenUtils methods, so any conversion between them
        // happens there.
        promise.resolve(ScreenUtils.getScreenHeightPx(context));
    }

    /**
     * 获取屏幕像素高度，dp为单位
     */
    @ReactMethod
    public void getScreenHeightDp(Promise promise) {
        promise.resolve(ScreenUtils.getScreenHeightDp(context));
    }

    /**
     * 获取屏幕像素宽度，px为单位
     */
    @ReactMethod
    public void getScreenWidthPx(Promise promise) {
        promise.resolve(ScreenUtils.getScreenWidthPx(context));
    }

    /**
     * 获取屏幕像素宽度，dp为单位
     */
    @ReactMethod
    public void getScreenWidthDp(Promise promise) {
        promise.resolve(ScreenUtils.getScreenWidthDp(context));
    }

    /**
     * 获取手机状态栏高度
     */
    @ReactMethod
    public void getStatusBarHeightPx(Promise promise) {
        // Only a px value is offered for the status bar; JS can convert it with
        // DensityUtils.pxToDp.
        promise.resolve(ScreenUtils.getStatusBarHeightPx(context));
    }

    /**
     * 获取手机屏幕密度
     */
    @ReactMethod
    public void getScreenDendity(Promise promise) {
        // The method name is kept as spelled because JS calls it by this exact name.
        promise.resolve(ScreenUtils.getScreenDendity(context));
    }

}
