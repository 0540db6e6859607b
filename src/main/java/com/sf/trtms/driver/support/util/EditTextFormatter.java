package com.sf.trtms.driver.support.util;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 金额、数量输入框的格式限制
 */
public class EditTextFormatter {
    private static final int DEFAULT_INTEGER_DIGITS = 4;
    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** 整数最多 4 位、小数最多 2 位 */
    public static void limitDecimal(Editable s, EditText editText) {
        limitDecimal(s, editText, DEFAULT_INTEGER_DIGITS, DEFAULT_DECIMAL_DIGITS);
    }

    /**
     * 在输入框的 afterTextChanged 中调用：以“.”开头时前补 0，不许多余的前导 0，
     * 整数部分超出 integerDigits 位、小数部分超出 decimalDigits 位的截去。
     * s 即 editText 的内容，直接改它，光标随之移动。
     */
    public static void limitDecimal(Editable s, EditText editText, int integerDigits, int decimalDigits) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
        } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(0, 1);
        }
        text = s.toString();
        int dot = text.indexOf('.');
        int integerLength = dot < 0 ? text.length() : dot;
        if (integerLength > integerDigits) {
            s.delete(integerDigits, integerLength);
            dot = dot < 0 ? -1 : integerDigits;
        }
        if (dot >= 0 && s.length() - dot - 1 > decimalDigits) {
            s.delete(dot + 1 + decimalDigits, s.length());
        }
    }
}
