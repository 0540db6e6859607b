package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.sf.library.util.common.JsonUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.CityExtResult;
import com.sf.trtms.driver.support.bean.CityResult;
import com.sf.trtms.driver.support.util.DetailTextUtils;

import java.util.List;

/**
 * 选择所在城市：省份与其下城市两个滚轮（省市表在 raw 资源 cities 中），确定后交给监听
 */
public class CityPickerPopupWindow extends PopupWindow {

    public interface CityPickerListener {
        void onCitySelected(CityExtResult province, CityResult city);
    }

    private final List<CityExtResult> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private CityPickerListener listener;

    public CityPickerPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_city_picker, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        provinces = JsonUtil.fromJsonList(DetailTextUtils.getJsonString(context, "cities"),
                TypeToken.get(CityExtResult[].class));
        provincePicker = (NumberPicker) view.findViewById(R.id.province_picker);
        cityPicker = (NumberPicker) view.findViewById(R.id.city_picker);
        show(provincePicker, provinces);
        showCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                showCities();
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityExtResult province = provinces.get(provincePicker.getValue());
                listener.onCitySelected(province, province.getCities().get(cityPicker.getValue()));
                dismiss();
            }
        });
    }

    public void setCityPickerListener(CityPickerListener listener) {
        this.listener = listener;
    }

    private void showCities() {
        show(cityPicker, provinces.get(provincePicker.getValue()).getCities());
        cityPicker.setValue(0);
    }

    private static void show(NumberPicker picker, List<? extends CityResult> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }
}
