/*
 * Reports external storage state, paths and sizes to JavaScript as the React Native module
 * "SDCardUtils". Most methods resolve with SDCardUtils results directly. Sizes are wrapped in an
 * object under the "size" key. getFreeBytes reads the free space of any given path directly
 * through StatFs.
 */
package com.sf.sfrncommonutil.module;

import android.os.StatFs;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.sf.util.SDCardUtils;

public class SDCardUtilModule extends ReactContextBaseJavaModule {

    public SDCardUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SDCardUtils";
    }

    /**
     * SDCard是否可用
     */
    @ReactMethod
    public void isSDCardEnable(Promise promise) {
        promise.resolve(SDCardUtils.isSDCardEnable());
    }

    /**
     * 获取SD卡路径
     */
    @ReactMethod
    public void getSDCardPath(Promise promise) {
        promise.resolve(SDCardUtils.getSDCardPath());
    }

    /**
     * 获取SD卡的完整空间大小
     */
    @ReactMethod
    public void getSDCardAllSize(Promise promise) {
        WritableMap map = Arguments.createMap();
        // The size is sent as a double because WritableMap has no long setter. Doubles hold whole
        // numbers exactly up to 2^53, about 9.0e15 bytes, so byte counts stay exact.
        map.putDouble("size", SDCardUtils.getSDCardAllSize());
        promise.resolve(map);
    }

    /**
     * 返回指定路径所在空间的剩余可用字节数
     */
    @ReactMethod
    public void getFreeBytes(String file, Promise promise) {
        WritableMap map = Arguments.createMap();
        // StatFs measures the filesystem that contains the given path, so any path on the same
        // volume gives the same number. getAvailableBytes counts only space an app may use.
        map.putDouble("size", new StatFs(file).getAvailableBytes());
        promise.resolve(map);
    }

    /**
     * 获取根目录路径
     */
    @ReactMethod
    public void getRootDirectoryPath(Promise promise) {
        promise.resolve(SDCardUtils.getRootDirectoryPath());
    }

}
