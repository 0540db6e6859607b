/*
 * Exposes app metadata and APK install and uninstall actions to React Native JavaScript under the
 * module name "AppUtils". The metadata getters resolve their promise with AppInfoUtils lookups on
 * the stored context. Install turns a file path into a FileProvider content URI and opens the
 * system installer. Uninstall opens the system removal screen and reports nothing back.
 */
package com.sf.sfrncommonutil.module;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.sf.util.AppInfoUtils;

import java.io.File;

public class AppUtilModule extends ReactContextBaseJavaModule {

    /**
     * Same context handed to the superclass; used both for the metadata lookups and for starting
     * activities.
     */
    ReactContext context;

    public AppUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods through this name, as NativeModules.AppUtils.
        return "AppUtils";
    }

    /**
     * 获取包名
     */
    @ReactMethod
    public void getAppPackageName(Promise promise) {
        promise.resolve(AppInfoUtils.getPackageName(context));
    }

    /**
     * 获取App名称
     */
    @ReactMethod
    public void getAppName(Promise promise) {
        promise.resolve(AppInfoUtils.getAppName(context));
    }

    /**
     * 获取版本名称
     */
    @ReactMethod
    public void getVersionName(Promise promise) {
        promise.resolve(AppInfoUtils.getVersionName(context));
    }

    /**
     * 获取版本号
     */
    @ReactMethod
    public void getVersionCode(Promise promise) {
        promise.resolve(AppInfoUtils.getVersionCode(context));
    }

    /**
     * 安装Apk
     */
    @ReactMethod
    public void install(ReadableMap map, Promise promise) {
        String path = map.getString("path");
        File file = new File(path);
        // A missing path or a directory skips the install and rejects the promise.
        if (file.exists() && file.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus a suffix, e.g.
            // "com.example.app.appupdater.fileprovider"; getUriForFile throws if no provider with
            // that authority covers the file.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".appupdater.fileprovider", file),
                    "application/vnd.android.package-archive");
            // A new task is required when starting from a non-Activity context, and the read grant
            // lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            WritableMap writableMap = Arguments.createMap();
            // True only means the installer screen was launched, not that installation finished.
            writableMap.putBoolean("isInstalled", true);
            promise.resolve(writableMap);
        } else {
            promise.reject("File path Error", "false");
        }
    }

    /**
     * 卸载Apk
     */
    @ReactMethod
    public void uninstallApk(ReadableMap map) {
        // Takes no promise, so the caller learns neither the outcome nor any failure.
        String packageName = map.getString("packageName");
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
