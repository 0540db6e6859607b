/*
 * Exposes to JavaScript a single promise-based call that hands a URL to ImageDownloader and
 * settles the promise from its listener. On success the promise resolves with a map holding the
 * image URI under "imageUri". On failure it rejects with the code "Download Error" and the
 * exception message.
 */
package com.sf.react.image;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class DownloadImageModule extends ReactContextBaseJavaModule {

    private Context context;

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
        // The promise is settled only inside this listener, so the JavaScript side waits until
        // ImageDownloader calls one of its two methods.
        new ImageDownloader(context, url, new ImageDownloader.UriListener() {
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
        }).download();
    }
}
