package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public class ReactRootView extends FrameLayout {

    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /** Starts the JS component in this view; here the component is only named, JS can't render. */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        jsModuleName = moduleName;
        appProperties = initialProperties;
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    /**
     * Only clears the name; React Native also detaches the view from its instance manager.
     */
    public void unmountReactApplication() {
        jsModuleName = null;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
