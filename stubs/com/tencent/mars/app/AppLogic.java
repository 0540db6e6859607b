package com.tencent.mars.app;

/** Stand-in for Mars's AppLogic (native): keeps the app's callback; the Java long link needs none of its answers. */
public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
