package com.sf.trtms.driver.ui.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月选择器：近 5 年，默认当前年月
 */
public class DatePickerView extends LinearLayout {
    private static final int YEARS = 5;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        yearPicker = addPicker(today.get(Calendar.YEAR) - YEARS + 1, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
        monthPicker = addPicker(1, 12, today.get(Calendar.MONTH) + 1);
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** {年, 月（1-12）} */
    public int[] getDate() {
        return new int[]{yearPicker.getValue(), monthPicker.getValue()};
    }
}
