package com.sf.trtms.driver.model;

/**
 * 任务的需求（业务）类型，服务器下发的 bizType 即序号；决定显示的类型名和各步是否扫封签。
 */
public enum BizTypeHelper {
    Express(""),                  //普通快件线路：出发、离开都扫封签
    HKANDMACAO("港澳"),            //港澳线路
    DDS("DDS"),                   //DDS 交接：在 H5 中交接，不用封签
    SealExempt("免封签"),          //出发、离开都免扫封签
    LeaveSealExempt("离开免封签"),  //只在离开时免扫封签
    ElectronicLock("电子锁");      //施电子锁，扫的是电子锁号

    private final String displayName;

    BizTypeHelper(String displayName) {
        this.displayName = displayName;
    }

    private static boolean is(Integer bizType, BizTypeHelper type) {
        return bizType != null && bizType == type.ordinal();
    }

    /** 没有类型或类型未知 */
    public static boolean isInvalid(Integer bizType) {
        return bizType == null || bizType < 0 || bizType >= values().length;
    }

    /** 显示的类型名，普通线路为空 */
    public static String getDisplayName(Integer bizType) {
        return isInvalid(bizType) ? "" : values()[bizType].displayName;
    }

    /** 普通快件以外的已知类型 */
    public static boolean isSpecialBizType(Integer bizType) {
        return !isInvalid(bizType) && !is(bizType, Express);
    }

    public static boolean isDdsType(Integer bizType) {
        return is(bizType, DDS);
    }

    /** 全程不用封签 */
    public static boolean isNoSealBizType(Integer bizType) {
        return is(bizType, DDS);
    }

    public static boolean isSealExemptBizType(Integer bizType) {
        return is(bizType, SealExempt);
    }

    public static boolean isLeaveSealFree(Integer bizType) {
        return is(bizType, LeaveSealExempt);
    }

    public static boolean isElectronicLockBizType(Integer bizType) {
        return is(bizType, ElectronicLock);
    }
}
