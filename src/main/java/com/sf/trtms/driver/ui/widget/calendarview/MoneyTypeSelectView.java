package com.sf.trtms.driver.ui.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.sf.trtms.driver.R;

import java.util.Arrays;

/**
 * 币种滚轮：人民币、港币；滚动停下时把选中的币种交给监听
 */
public class MoneyTypeSelectView extends LinearLayout {
    private final String[] types;
    private final NumberPicker picker;

    public MoneyTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        types = context.getResources().getStringArray(R.array.money_type_list);
        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(types.length - 1);
        picker.setDisplayedValues(types);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollFinishListener(final WheelListeners.ScrollFinishListener listener) {
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                listener.onScrollFinish(types[newValue]);
            }
        });
    }

    public void setCurrentSelect(String value) {
        picker.setValue(Math.max(0, Arrays.asList(types).indexOf(value)));
    }
}
