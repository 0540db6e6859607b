package com.sf.trtms.driver.support.bean;

/**
 * 手机号的账号状态：userType 为 3 时未注册，1、2 为已有账号；userStatus 为 0 时账号未激活
 */
public class CheckMobileStatusResult {
    private int userType;
    private int userStatus;

    public int getUserType() {
        return userType;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
