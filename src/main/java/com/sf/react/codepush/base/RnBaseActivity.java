package com.sf.react.codepush.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * RN页面基类
 */
public abstract class RnBaseActivity extends Activity {

    /**
     * Set in onCreate; every other lifecycle callback forwards to it.
     */
    private RnActivityDelegate delegate;

    protected RnActivityDelegate createDelegate() {
        return new RnActivityDelegate(this, getMainComponentName());
    }

    protected abstract String getMainComponentName();

    public abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createDelegate, so whatever a subclass sets up here is in place when the
        // delegate is built.
        initialize();
        delegate = createDelegate();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before the activity's own onDestroy, the reverse of the order
        // in onCreate.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}
