package com.sf.trtms.driver.model;

/**
 * 计费方式（FinanceDetail.pricingManner 的取值）
 */
public enum PricingManner {
    UNKNOWN(0, "其他"),
    BY_TRIP(1, "按趟计费"),
    BY_MILEAGE(2, "按里程计费"),
    BY_WEIGHT(3, "按重量计费");

    private final int code;
    private final String value;

    PricingManner(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /** 显示的名称 */
    public String getValue() {
        return value;
    }

    public static PricingManner fromValue(int code) {
        for (PricingManner manner : values()) {
            if (manner.code == code) {
                return manner;
            }
        }
        return UNKNOWN;
    }
}
