/*
 * Converts between dp and px for JavaScript as the React Native module "DensityUtils", using the
 * stored context for the screen density. Each method takes a bare integer rather than a map and
 * resolves an object keyed "px" or "dp".
 */
package com.sf.sfrncommonutil.module;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.sf.util.DensityUtils;

public class DensityUtilModule extends ReactContextBaseJavaModule {

    Context context;

    public DensityUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "DensityUtils";
    }

    /**
     * dp转px
     */
    @ReactMethod
    public void dpToPx(int dpVal, Promise promise) {
        WritableMap map = Arguments.createMap();
        // Both input and output are int, so any fractional part of the conversion is not returned
        // to JS.
        map.putInt("px", DensityUtils.dpToPx(context, dpVal));
        promise.resolve(map);
    }

    /**
     * px转dp
     */
    @ReactMethod
    public void pxToDp(int pxVal, Promise promise) {
        WritableMap map = Arguments.createMap();
        // The result key is "dp" here and "px" in dpToPx, matching the unit being returned.
        map.putInt("dp", DensityUtils.pxToDp(context, pxVal));
        promise.resolve(map);
    }

}
