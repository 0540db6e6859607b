package com.sf.react.image;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class DownloadImageModule extends ReactContextBaseJavaModule implements ImageDownloader.UriListener {

    private Context context;
    private Promise promise;

    public DownloadImageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        return "downloadImage";
    }

    @ReactMethod
    public void getImageUri(String url, Promise promise) {
        this.promise = promise;
        new ImageDownloader(context, url, this).download();
    }

    @Override
    public void uriSuccessListener(String uri) {
        WritableMap result = Arguments.createMap();
        result.putString("imageUri", uri);
        promise.resolve(result);
    }

    @Override
    public void uriFailListener(Exception e) {
        promise.reject("Download Error", e.getMessage());
    }
}
