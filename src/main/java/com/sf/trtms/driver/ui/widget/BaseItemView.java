package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 列表项视图：装入 getLayoutId() 的布局，再交给 initView 找出其中的控件
 */
public abstract class BaseItemView extends LinearLayout {

    public BaseItemView(Context context) {
        super(context);
        initView(inflate(context, getLayoutId(), this));
    }

    public abstract int getLayoutId();

    public abstract void initView(View v);
}
