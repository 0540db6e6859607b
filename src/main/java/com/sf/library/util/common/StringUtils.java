package com.sf.library.util.common;

/**
 * 字符串判断；封签号、电子锁号、车牌省份简称的格式
 */
public class StringUtils {
    /** 车牌的省份简称 */
    public static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * 可显示的文本，null 为 ""
     */
    public static String safeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isValidProvince(String province) {
        return province != null && province.length() == 1 && PROVINCES.contains(province);
    }

    /**
     * 封签号：12 位数字
     */
    public static boolean isSealCode(String code) {
        return code != null && code.matches("\\d{12}");
    }

    /**
     * 电子锁号：字母开头的 12 位字母数字
     */
    public static boolean isElectronicLockCode(String code) {
        return code != null && code.matches("[A-Za-z][A-Za-z0-9]{11}");
    }
}
