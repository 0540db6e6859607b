/*
 * Bridges JavaScript calls from React Native into the GatherManager singleton, with each
 * @ReactMethod forwarding its arguments. ReadableMap parameters become string maps, and an
 * exception message becomes a Throwable. initGather is meant to run first: it records the debug
 * flag that later logging reads, then calls init followed by start on the manager. The other
 * methods only set switches or record events on that same instance.
 */
package com.sf.react.gather.module;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sf.network.GatherManager;

import java.util.HashMap;
import java.util.Map;

public class GatherModule extends ReactContextBaseJavaModule {

    private static final String TAG = "GatherModule";
    /**
     * Static, so the flag from the latest initGather call controls logging in every instance of
     * this module.
     */
    private static boolean sIsDebug = false;

    public GatherModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this name.
        return TAG;
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another one registered under the same name
        // instead of causing a registration conflict.
        return true;
    }

    @ReactMethod
    public void initGather(String serverUrl, String appId, String appSecrect, boolean isDebug) {
        sIsDebug = isDebug;
        // The secret is masked even in debug output; only the URL and app id are logged in clear.
        if(sIsDebug)
            Log.e(TAG, "initGather serverUrl:" + serverUrl + " appId:" + appId + " appSecrect:***");
        GatherManager.getInstance().init(getReactApplicationContext(), serverUrl, appId, appSecrect).start();
    }

    @ReactMethod
    public void setCloseAll(boolean close) {
        // Sets both switches to the same value, while the two setters below change one switch
        // each.
        GatherManager.getInstance().setCloseReportAble(close);
        GatherManager.getInstance().setCloseStoreAble(close);
    }

    @ReactMethod
    public void setCloseReportAble(boolean close) {
        GatherManager.getInstance().setCloseReportAble(close);
    }

    @ReactMethod
    public void setCloseStoreAble(boolean close) {
        GatherManager.getInstance().setCloseStoreAble(close);
    }

    @ReactMethod
    public void setUploadInterval(int interval) {
        // The JavaScript int is widened to the long the manager takes.
        GatherManager.getInstance().setUploadInterval((long) interval);
    }

    @ReactMethod
    public void setUploadBathSize(int size) {
        GatherManager.getInstance().setUploadBatchSize(size);
    }

    @ReactMethod
    public void setUploadTimeSlotForHour(int start, int limit) {
        GatherManager.getInstance().setUploadTimeSlotForHour(start,limit);
    }

    @ReactMethod
    public void setAutoTrack(boolean track) {
        GatherManager.getInstance().setAutoTrack(track);
    }

    @ReactMethod
    public void trackEvent(String eventCatogery, String eventKey, String eventValue, ReadableMap param) {
        GatherManager.getInstance().trackEvent(eventCatogery, eventKey, eventValue, readableMapToMap(param));
    }

    @ReactMethod
    public void trackPage(String pageName, String pageKey, ReadableMap param) {
        GatherManager.getInstance().trackPage(pageName, pageKey, readableMapToMap(param));
    }

    @ReactMethod
    public void trackException(String pageName, String exceptionKey, boolean fatal, String exceptionValue, String exception) {
        // Arguments are reordered to the manager's parameter order, and a null message passes a
        // null Throwable rather than one without a message.
        GatherManager.getInstance().trackException(fatal, exception == null ? null : new Throwable(exception), exceptionValue, pageName, exceptionKey);
    }

    /**
     * Returns null for null input; otherwise each value is turned into text by string
     * concatenation, so a null value becomes "null" and nested maps or arrays become their
     * toString form.
     */
    private Map<String, String> readableMapToMap(ReadableMap param) {
        if (param == null){
            return null;
        }
        Map<String, String> res = new HashMap<>();
        HashMap<String, Object> hashMap = param.toHashMap();
        //遍历hashMap
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if(sIsDebug) Log.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            res.put(entry.getKey(), entry.getValue() + "");
        }
        return res;
    }
}
