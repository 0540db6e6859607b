package com.sf.trtms.driver.ui.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.sf.trtms.driver.R;

/**
 * 手机号国家/地区代码的滚轮（phone_prefix_list 的各项，如“中国香港 +852”）；选中项变化时报告该项
 */
public class PhonePrefixSelectView extends NumberPicker {
    private final String[] prefixes;
    private WheelListeners.ScrollFinishListener listener;

    public PhonePrefixSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefixes = context.getResources().getStringArray(R.array.phone_prefix_list);
        setMinValue(0);
        setMaxValue(prefixes.length - 1);
        setDisplayedValues(prefixes);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onScrollFinish(prefixes[newVal]);
            }
        });
    }

    public void setOnScrollFinishListener(WheelListeners.ScrollFinishListener listener) {
        this.listener = listener;
    }

    /** 选中含该代码的一项（没有时为第一项）并报告它 */
    public void setCurrentSelect(String prefix) {
        int index = 0;
        for (int i = 0; i < prefixes.length; i++) {
            if (prefix != null && prefixes[i].endsWith("+" + prefix)) {
                index = i;
            }
        }
        setValue(index);
        listener.onScrollFinish(prefixes[index]);
    }
}
