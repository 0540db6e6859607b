/*
 * Gives JavaScript MD5 hashing of a string as the React Native module "OtherUtils". Each method
 * passes the string straight to Md5Utils and resolves with its return value.
 */
package com.sf.sfrncommonutil.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.util.Md5Utils;

public class OtherUtilModule extends ReactContextBaseJavaModule {

    public OtherUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OtherUtils";
    }

    /**
     * MD5加密
     */
    @ReactMethod
    public void md5Encode(String encodeStr, Promise promise) {
        // The string arrives as a plain argument, not inside a map.
        promise.resolve(Md5Utils.encode(encodeStr));
    }

    /**
     * MD5二次加密
     */
    @ReactMethod
    public void md5EncodeTwice(String encodeStr, Promise promise) {
        // Resolves with what Md5Utils.encodeTwice returns for the same input.
        promise.resolve(Md5Utils.encodeTwice(encodeStr));
    }

}
