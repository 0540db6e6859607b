/*
 * Checks strings against fixed formats for JavaScript, as the React Native module "RegularUtils".
 * Each method forwards the string unchanged to the matching RegexUtils check and resolves with its
 * result. No method rejects, so JS only ever receives the check's value.
 */
package com.sf.sfrncommonutil.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.util.RegexUtils;

public class RegularUtilModule extends ReactContextBaseJavaModule {

    public RegularUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RegularUtils";
    }

    /**
     * 是否符合手机号
     */
    @ReactMethod
    public void isMobileSimple(String str, Promise promise) {
        // The two mobile-number checks call different RegexUtils methods, so the same string can
        // pass one and fail the other.
        promise.resolve(RegexUtils.isMobileSimple(str));
    }

    /**
     * 是否符合手机号
     */
    @ReactMethod
    public void isMobileExact(String str, Promise promise) {
        promise.resolve(RegexUtils.isMobileExact(str));
    }

    /**
     * 是否符合电话号码
     */
    @ReactMethod
    public void isTel(String str, Promise promise) {
        // All checks take a bare string argument rather than a map, unlike the arithmetic module.
        promise.resolve(RegexUtils.isTel(str));
    }

    /**
     * 是否符合邮箱
     */
    @ReactMethod
    public void isEmail(String str, Promise promise) {
        promise.resolve(RegexUtils.isEmail(str));
    }

    /**
     * 是否符合url
     */
    @ReactMethod
    public void isURL(String str, Promise promise) {
        promise.resolve(RegexUtils.isURL(str));
    }

    /**
     * 是否符合汉字
     */
    @ReactMethod
    public void isChz(String str, Promise promise) {
        // Resolves with whatever RegexUtils.isChz returns for the string.
        promise.resolve(RegexUtils.isChz(str));
    }

    /**
     * 是否符合用户名
     */
    @ReactMethod
    public void isUsername(String str, Promise promise) {
        // As with the other checks, the result is returned without change.
        promise.resolve(RegexUtils.isUsername(str));
    }

}
