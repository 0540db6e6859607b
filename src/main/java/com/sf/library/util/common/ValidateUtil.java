package com.sf.library.util.common;

/**
 * 输入格式校验
 */
public class ValidateUtil {
    /**
     * 车牌号（车辆编码即车牌号）：省份简称 + 字母 + 5 位（新能源 6 位）字母数字，
     * 末位也可为 挂/学/警/港/澳
     */
    public static boolean isVehicleCodeValid(String code) {
        return code != null && code.toUpperCase().matches("[" + StringUtils.PROVINCES + "][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
    }

    /**
     * 网点（区域）代码：3 位数字城市码 + 至多 7 位字母数字
     */
    public static boolean isValidDeptCode(String code) {
        return code != null && code.matches("\\d{3}[A-Za-z0-9]{0,7}");
    }

    /**
     * 密码：10 到 20 位，同时含字母与数字
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 10 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /**
     * 司机工号：6 到 15 位数字
     */
    public static boolean isAccountNumber(String account) {
        return account != null && account.matches("[0-9]{6,15}");
    }
}
