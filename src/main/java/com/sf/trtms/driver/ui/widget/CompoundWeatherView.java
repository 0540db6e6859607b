package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 出车登记时的一个天气选项，选中的高亮
 */
public class CompoundWeatherView extends TextView {

    public CompoundWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean checked) {
        setSelected(checked);
    }
}
