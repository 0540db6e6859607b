package com.sf.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    private static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";
    private static final String REGEX_MOBILE_EXACT =
            "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(166)|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
    private static final String REGEX_TEL = "^0\\d{2,3}[- ]?\\d{7,8}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private static final String REGEX_URL = "[a-zA-Z]+://[^\\s]*";
    private static final String REGEX_CHZ = "^[\\u4e00-\\u9fa5]+$";
    /** 6-20位，字母、数字、下划线或汉字，不以下划线结尾 */
    private static final String REGEX_USERNAME = "^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$";

    public static boolean isMobileSimple(String input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(String input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isTel(String input) {
        return isMatch(REGEX_TEL, input);
    }

    public static boolean isEmail(String input) {
        return isMatch(REGEX_EMAIL, input);
    }

    public static boolean isURL(String input) {
        return isMatch(REGEX_URL, input);
    }

    public static boolean isChz(String input) {
        return isMatch(REGEX_CHZ, input);
    }

    public static boolean isUsername(String input) {
        return isMatch(REGEX_USERNAME, input);
    }

    private static boolean isMatch(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }
}
