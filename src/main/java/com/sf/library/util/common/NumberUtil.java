package com.sf.library.util.common;

public class NumberUtil {
    public static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    public static double parseDouble(String text, double defValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    /**
     * 金额等小数是否为零（误差在 1e-6 以内）
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < 0.000001;
    }
}
