package com.sf.react.codepush.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.sf.react.codepush.core.ReactHostProvider;

/**
 * RN页面的生命周期代理：把页面的组件装进ReactRootView，并把页面的生命周期交给宿主
 */
public class RnActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView rootView;

    public RnActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /**
     * Initial props for the root component; none by default, subclasses may override.
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactInstanceManager getReactInstanceManager() {
        // The Application must implement ReactHostProvider, or this cast throws.
        return ((ReactHostProvider) activity.getApplication()).getReactHost().getReactInstanceManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Must run before onDestroy, which uses rootView.
        rootView = new ReactRootView(activity);
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
        activity.setContentView(rootView);
    }

    public void onResume() {
        getReactInstanceManager().onHostResume(activity);
    }

    public void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    public void onDestroy() {
        // The view is unmounted before onHostDestroy. The instance manager comes from the
        // Application and is shared by the React pages.
        rootView.unmountReactApplication();
        getReactInstanceManager().onHostDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }
}
