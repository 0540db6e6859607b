package com.sf.library.ui.base;

import android.os.Bundle;

import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.callback.Callbacks;

/**
 * Base screen whose layout carries its own navigation bar: the subclass names its layout, its title and
 * the id of the navigation bar in it; the bar's back button closes the screen (or runs the callback set
 * with setSimpleCallback).
 */
public abstract class BaseActivity2 extends BaseActivity {

    private Callbacks.SimpleCallback simpleCallback;

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    protected abstract int getNavigationBarResId();

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        bindNavigationBar(getNavigationBarResId());
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
    }

    public void setSimpleCallback(Callbacks.SimpleCallback simpleCallback) {
        this.simpleCallback = simpleCallback;
    }

    @Override
    protected void onBackButtonClicked() {
        if (simpleCallback != null) {
            simpleCallback.call();
        } else {
            super.onBackButtonClicked();
        }
    }
}
