/*
 * Lets JavaScript open ImageActivity for a given image address.
 */
package com.sf.react.largeimage;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 大图预览
 */
public class SfLargeImageModule extends ReactContextBaseJavaModule {

    private Context context;

    public SfLargeImageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        return "SfLargeImage";
    }

    @ReactMethod
    public void showLargeImage(String imageUrl) {
        boolean isLocal = !imageUrl.startsWith("http");
        ImageActivity.start(context, imageUrl, isLocal);
    }
}
