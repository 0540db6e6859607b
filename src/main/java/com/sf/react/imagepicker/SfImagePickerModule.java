/*
 * Bridges JavaScript calls to the ImagePicker singleton for camera, album, picker and cropper
 * flows, and turns activity results back into promise values. Each open method first copies its
 * options into the module's fields. It then replaces resultCollector with one bound to that call's
 * promise and starts the flow on the current activity. Results arrive later through
 * onActivityResult; when cropping is on, a camera or album image is chained into the cropper
 * before anything is collected. Because configuration and collector are shared fields, a new call
 * overwrites those of a call still waiting for its result.
 */
package com.sf.react.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class SfImagePickerModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String TAG = SfImagePickerModule.class.getSimpleName();

    private static final String MWIDTH = "width";
    private static final String MHEIGHT = "height";
    /**
     * These fields persist across calls; width and height start at 500.
     */
    private boolean multiple = false;
    private boolean cropping = false;
    private int width = 500;
    private int height = 500;

    /**
     * Holds the promise of the most recent open call, and every result path in onActivityResult
     * collects into it.
     */
    private ResultCollector resultCollector;

    public SfImagePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "SfImagePicker";
    }

    /**
     * multiple falls back to false whenever its key is absent, while width, height and cropping
     * keep their previous values; e.g. a call with {width: 300} after one with {cropping: true,
     * height: 800} crops at 300 by 800.
     */
    private void setConfiguration(ReadableMap options) {
        multiple = options.hasKey("multiple") && options.getBoolean("multiple");
        width = options.hasKey(MWIDTH) ? options.getInt(MWIDTH) : width;
        height = options.hasKey(MHEIGHT) ? options.getInt(MHEIGHT) : height;
        cropping = options.hasKey("cropping") ? options.getBoolean("cropping") : cropping;
    }

    @ReactMethod()
    public void openCamera(ReadableMap options, Promise promise) {
        setConfiguration(options);
        // Created after setConfiguration so it receives this call's multiple flag.
        resultCollector = new ResultCollector(promise, multiple);

        ImagePicker.getInstance().openCamera(getCurrentActivity());
    }

    @ReactMethod()
    public void openCustomCamera(ReadableMap options, Promise promise) {
        setConfiguration(options);
        resultCollector = new ResultCollector(promise, multiple);

        ImagePicker.getInstance().openCustomCamera(getCurrentActivity());
    }

    @ReactMethod()
    public void openCustomAlbum(ReadableMap options, Promise promise) {
        setConfiguration(options);
        resultCollector = new ResultCollector(promise, multiple);

        ImagePicker.getInstance().openCustomAlbum(getCurrentActivity());
    }


    @ReactMethod()
    public void openPicker(ReadableMap options, Promise promise) {
        setConfiguration(options);
        resultCollector = new ResultCollector(promise, multiple);

        ImagePicker.getInstance().openPicker(getCurrentActivity());
    }

    @ReactMethod()
    public void openCropper(ReadableMap options, Promise promise) {
        setConfiguration(options);
        resultCollector = new ResultCollector(promise, multiple);

        // Unlike the other flows, the cropper opens directly on the given path using the stored
        // width and height.
        openCropper(options.getString("path"));
    }

    private void openCropper(String path) {
        ImagePicker.getInstance().openCropper(getCurrentActivity(), path, width, height);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes getCurrentActivity() rather than the activity argument.
        ImagePicker.getInstance().onActivityResult(getCurrentActivity(), requestCode, resultCode, data, new ImagePicker.PickerListener() {

            @Override
            public void onCameraCaptured(String path) {
                // With cropping on, the captured image is not collected here; the cropper is
                // opened instead, so collection waits for a later callback.
                if (cropping) {
                    ImagePicker.getInstance().openCropper(getCurrentActivity(), path, width, height);
                } else {
                    resultCollector.collect(getPath(path));
                }
            }

            @Override
            public void onSingleSelected(String path) {
                // Single selections are collected as they are, even when cropping is on.
                resultCollector.collect(getPath(path));
            }

            @Override
            public void onAlbumSelected(String path) {
                if (cropping) {
                    ImagePicker.getInstance().openCropper(getCurrentActivity(), path, width, height);
                } else {
                    resultCollector.collect(getPath(path));
                }
            }

            @Override
            public void onCroppedResult(String path) {
                resultCollector.collect(getPath(path));
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    /**
     * Wraps each path as a map with a single "path" entry, the shape handed to
     * ResultCollector.collect.
     */
    private static WritableMap getPath(String path) {
        WritableMap params = new WritableNativeMap();
        params.putString("path", path);
        return params;
    }

}
