package com.sf.trtms.driver.model;

/**
 * 登录用户的角色；DriverRole 的顺序与 SettingActivity.UserType 一致，role 为服务端的角色码
 */
public class UserRole {

    public enum DriverRole {
        Enterprise(2, false, false),
        SF(3, true, false),
        Enterprise_driver(1, false, true),
        SF_driver(4, true, true),
        Personal(5, false, true);

        public final int role;
        public final boolean isSf;
        public final boolean isDriver;

        DriverRole(int role, boolean isSf, boolean isDriver) {
            this.role = role;
            this.isSf = isSf;
            this.isDriver = isDriver;
        }
    }

    /**
     * 按角色码找角色，未知的码视为顺丰司机
     */
    public static DriverRole fromCode(int code) {
        for (DriverRole role : DriverRole.values()) {
            if (role.role == code) {
                return role;
            }
        }
        return DriverRole.SF_driver;
    }
}
