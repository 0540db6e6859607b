package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

/**
 * 证件审核结果页：整页显示子类给出的背景图或图标
 */
public abstract class ImageBaseActivity extends BaseActivity2 {

    protected int getBackgroundResId() {
        return 0;
    }

    protected int getIconResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        if (getBackgroundResId() != 0) {
            imageView.setBackgroundResource(getBackgroundResId());
        }
        if (getIconResId() != 0) {
            imageView.setImageResource(getIconResId());
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_certificate;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_base;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
