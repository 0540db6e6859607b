package com.sf.trtms.driver.support.util;

import com.sf.library.util.common.PhoneUtil;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 证件号与手机号的校验。18 位的按居民身份证（GB 11643）校验：前 17 位数字、省级地区码、出生日期、
 * 末位校验码（前 17 位按权 2^(17-i) mod 11 加权求和，余数对应 1 0 X 9 8 7 6 5 4 3 2）；
 * 不足 18 位的按其他证件（护照、港澳证件等）校验。
 */
public class IdentityCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15",
            "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    public static CheckIdentityCardBean checkIdentityCard(String number) {
        CheckIdentityCardBean result = new CheckIdentityCardBean();
        String error = findError(number);
        result.setIsIdentityCard(error == null);
        result.setErrorInfo(error == null ? "" : error);
        return result;
    }

    private static String findError(String number) {
        if (number == null || number.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!number.matches("\\d{17}[0-9Xx]")) {
            return "身份证号码除最后一位外都应为数字，最后一位为数字或X";
        }
        if (!PROVINCE_CODES.contains(number.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (!isValidBirthday(number.substring(6, 14))) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(number.charAt(17))) {
            return "身份证校验码错误，不是合法的身份证号码";
        }
        return null;
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return !birthday.before(format.parse("19000101")) && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** 不足 18 位的其他证件号：6 到 17 位字母、数字（可带括号，如港澳身份证） */
    public static boolean isValidCertificateNumber(String number) {
        return number != null && number.matches("[A-Za-z0-9()]{6,17}");
    }

    public static boolean isMobileNumber(String mobile) {
        return !PhoneUtil.isInvalidMobile(mobile);
    }
}
