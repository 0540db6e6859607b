/*
 * Exposes the running app's own version name, version code and package name to JavaScript as a
 * React Native native module. Each bridge method looks up the PackageInfo for this app's package
 * and resolves the caller's promise with one field of it. Any exception is printed and passed to
 * the promise as a rejection, so the JavaScript side always gets a settled promise.
 */
package com.sf.react.nativeCharact;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PackageInfoModule extends ReactContextBaseJavaModule {
    public PackageInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact string, so renaming it breaks every JS
        // caller.
        return "PackageInfoModule";
    }

    @ReactMethod
    public void getVersionName(Promise promise ){
        try{
            PackageManager packageManager = getReactApplicationContext().getPackageManager();
            // Flags 0 ask for no extra sections such as activities or signatures, which keeps the
            // lookup to the basic fields read below.
            PackageInfo packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            promise.resolve(versionName);
        }catch (Exception e){
            e.printStackTrace();
            promise.reject(e);
        }

    }

    @ReactMethod
    public void getVersionCode(Promise promise ){
        try{
            PackageManager packageManager = getReactApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            // The int is passed to resolve as is, so JavaScript receives a number rather than a
            // string.
            int versionCode  = packageInfo.versionCode;
            promise.resolve(versionCode);
        }catch (Exception e){
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getPackageName(Promise promise ){
        try{
            PackageManager packageManager = getReactApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            // Read from the returned PackageInfo, so it matches the name passed to the lookup on
            // the line above.
            String packageName  = packageInfo.packageName;
            promise.resolve(packageName);
        }catch (Exception e){
            e.printStackTrace();
            promise.reject(e);
        }
    }
}
