package com.sf.library.util.common;

/**
 * 扫到的封签码：封签号或电子锁号
 */
public class SealCodeUtil {
    public static boolean isEmptyCode(String code) {
        return StringUtils.isBlank(code);
    }

    public static boolean isValidCode(String code) {
        return StringUtils.isSealCode(code) || StringUtils.isElectronicLockCode(code);
    }
}
