package com.sf.trtms.driver.support.bean;

/**
 * 密码过期日期与服务器当天日期（yyyy-MM-dd）
 */
public class PasswordExpiredBean {
    private String pwdExpireDate;
    private String serverTime;

    public String getPwdExpireDate() {
        return pwdExpireDate;
    }

    public String getServerTime() {
        return serverTime;
    }
}
