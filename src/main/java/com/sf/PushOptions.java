package com.sf;

/**
 * 应用启动推送服务时给出的参数（见 SfPushService.bindNetWorkService）。
 */
public class PushOptions {
    public boolean isDebug;
    public boolean isLog2File;
    /** 推送服务器地址 "host:port"，多个以逗号分隔 */
    public String releaseHosts;
    public String appId;
    /**
     * Defaults to true; the other flags start false and the strings null until set.
     */
    public boolean isKeepAlive = true;
}
