package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private ReactContext currentReactContext;
    private Activity currentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Builds the React context and registers the native modules of every package (no JS runs here). */
    public void createReactContextInBackground() {
        // Runs synchronously on the caller's thread; React Native builds the context on a
        // background thread.
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        CatalystInstance catalystInstance = new CatalystInstance();
        reactContext.initializeWithInstance(catalystInstance);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                catalystInstance.addNativeModule(module);
            }
        }
        if (currentActivity != null) {
            reactContext.onHostResume(currentActivity);
        }
        currentReactContext = reactContext;
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    /** Nothing here listens for pauses: the current activity stays until it is destroyed. */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
