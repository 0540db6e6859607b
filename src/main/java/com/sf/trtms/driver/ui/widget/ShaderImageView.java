package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 执行中任务路线上节点的图标
 */
public class ShaderImageView extends ImageView {

    public ShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
