package com.sf.library.util.common;

import java.util.Locale;

public class FormatUtil {
    /**
     * 金额，保留两位小数
     */
    public static String formatAmount(double amount) {
        return String.format(Locale.getDefault(), "%.2f", amount);
    }
}
