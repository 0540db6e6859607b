package com.sf.react.gather.module;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sf.e.e_2;

import java.util.HashMap;
import java.util.Map;

public class GatherModule extends ReactContextBaseJavaModule {

    private static final String TAG = "GatherModule";
    private static boolean sIsDebug = false;

    public GatherModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void initGather(String serverUrl, String appId, String appSecrect, boolean isDebug) {
        sIsDebug = isDebug;
        if(sIsDebug)
            Log.e(TAG, "initGather serverUrl:" + serverUrl + " appId:" + appId + " appSecrect:***");
        e_2.a().a(getReactApplicationContext(), serverUrl, appId, appSecrect).d();
    }

    @ReactMethod
    public void setCloseAll(boolean close) {
        e_2.a().c(close);
        e_2.a().d(close);
    }

    @ReactMethod
    public void setCloseReportAble(boolean close) {
        e_2.a().c(close);
    }

    @ReactMethod
    public void setCloseStoreAble(boolean close) {
        e_2.a().d(close);
    }

    @ReactMethod
    public void setUploadInterval(int interval) {
        e_2.a().a((long) interval);
    }

    @ReactMethod
    public void setUploadBathSize(int size) {
        e_2.a().a(size);
    }

    @ReactMethod
    public void setUploadTimeSlotForHour(int start, int limit) {
        e_2.a().a(start,limit);
    }

    @ReactMethod
    public void setAutoTrack(boolean track) {
        e_2.a().b(track);
    }

    @ReactMethod
    public void trackEvent(String eventCatogery, String eventKey, String eventValue, ReadableMap param) {
        e_2.a().a(eventCatogery, eventKey, eventValue, readableMapToMap(param));
    }

    @ReactMethod
    public void trackPage(String pageName, String pageKey, ReadableMap param) {
        e_2.a().a(pageName, pageKey, readableMapToMap(param));
    }

    @ReactMethod
    public void trackException(String pageName, String exceptionKey, boolean fatal, String exceptionValue, Throwable exception) {
        e_2.a().a(fatal, exception, exceptionValue, pageName, exceptionKey);
    }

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
