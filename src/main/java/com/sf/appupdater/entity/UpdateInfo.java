package com.sf.appupdater.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器答复的最新版本。upgradeType：0 已是最新，1 可选更新，2 强制更新；appHash、diffHash 为 md5；
 * 有 diffUrl 时先下载差分包与当前安装包合成新安装包。
 */
public class UpdateInfo {
    public static final int NO_UPDATE = 0;
    public static final int FORCED = 2;

    @SerializedName("url")
    public String appUrl;
    public String appHash;
    public String diffUrl;
    public String diffHash;
    @SerializedName("updateType")
    public int upgradeType;
    public boolean silent;
    public boolean needWifi;
    @SerializedName("description")
    public String upgradeContent;
    public int versionCode;
    public boolean ignorable;
}
