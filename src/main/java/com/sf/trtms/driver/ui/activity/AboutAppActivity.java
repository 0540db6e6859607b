package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sf.library.util.common.AppUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

public class AboutAppActivity extends BaseActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView versionView = (TextView) findViewById(R.id.version_view);
        String versionName = AppUtil.getVersionName(getApplicationContext());
        versionView.setText(String.format(getString(R.string.about_us), versionName));

        TextView appNameTV = (TextView) findViewById(R.id.app_name_view);
        appNameTV.setText(AppUtil.getAppName());
    }

    @Override
    protected int getTitleResId() {
        return R.string.about;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_about_app;
    }

    @Override
    protected int getNavigationBarId() {
        return R.id.navigation_bar;
    }
}
