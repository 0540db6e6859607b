/*
 * Collects a snapshot of the signed-in user and the Android device for a login or logout record.
 * The constructor fills almost every field in one pass. Its sources are stored driver preferences,
 * the app version, android.os.Build, the default Locale, DeviceUtil helpers and the position held
 * in the application's user info. Every string setter except setLoginTm and setVersionUpdateTm
 * trims its value and keeps null as null. The constructor does not touch loginType or loginTm, so
 * they stay 0 and null until their setters run. toString lists every instance field in one line
 * for logging.
 */
package com.sf.trtms.driver.support.bean;

import android.content.Context;
import android.os.Build;

import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.DeviceUtil;
import com.sf.trtms.driver.base.TransitApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class LoginInfoResult implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back across builds as long as the
     * fields stay compatible. toString also prints it, so every dump ends with the same number.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "LoginInfoResult";

    /**
     * 登录工号
     */
    private String loginNum;

    /**
     * 组织编码
     */
    private String deptCode;

    /**
     * 登入/登出: 0-Login, 1-Logout
     *
     * @see #setLoginType(int)
     */
    private int loginType;

    /**
     * 登录时间
     */
    private String loginTm;

    /**
     * 终端版本号
     */
    private String versionNum;

    /**
     * 登录人角色类型
     */
    private int loginRoleType;

    /**
     * 登录终端类型
     *
     * @see #setDeviceType(int)
     */
    private int deviceType;

    /**
     * 终端应用类型
     *
     * @see #setAppType(int)
     */
    private int appType;

    /**
     * 版本更新时间
     */
    private String versionUpdateTm;
    /**
     * 设备序列号
     */
    private String deviceSerial;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备区域,如cn/jp/au/cl/us
     */
    private String deviceLocalVersion;

    /**
     * 操作系统类型
     */
    private String deviceOsType;

    /**
     * 操作系统版本
     */
    private String deviceOsVersion;

    /**
     * 硬件生产厂商
     */
    private String deviceManufacture;

    /**
     * 设备屏幕尺寸
     */
    private String deviceScreenSize;

    /**
     * 设备分辨率:如1024*768
     */
    private String deviceScreenResolving;

    /**
     * 终端mac地址
     */
    private String macAddress;

    /**
     * 连接网络类型:2G/3G/4G/wifi
     */
    private String netType;

    /**
     * 网络运营商
     */
    private String netOperator;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 构造函数
     */
    public LoginInfoResult(Context activity){

        // The login number comes from stored driver preferences and goes through setLoginNum, so
        // any whitespace around it is cut off. None of the steps below reads a field set earlier,
        // so their order only affects the order of side effects, not the values.
        setLoginNum(DriverPrefs.getLoginNum(activity));
        // deptCode starts as an empty string rather than null. Any real code must be set
        // afterwards through setDeptCode.
        setDeptCode("");
        setVersionNum(AppUtil.getVersionName(activity));
        // Role, device and app types are fixed numbers, identical for every instance built here.
        // loginType and loginTm are not set here and keep their defaults 0 and null.
        setLoginRoleType(1);
        setDeviceType(0);
        setAppType(6);

        // 版本更新时间
        String updateTimeString = TimeUtil.formatDateTime(new Date(DriverPrefs.getVersionUpdateTime(activity)));
        // new Date(long) reads the stored value as milliseconds since the epoch before TimeUtil
        // formats it. A stored 0 would therefore format as the epoch start, not as an empty time.
        // The result goes in untrimmed.
        setVersionUpdateTm(updateTimeString);
        setDeviceSerial(DeviceUtil.getDeviceSerial(activity));
        // Device name, OS version and manufacturer come straight from android.os.Build constants
        // and are trimmed by their setters.
        setDeviceName(Build.MODEL);
        //这边通过动态获取地区
        setDeviceLocalVersion(Locale.getDefault().getCountry());
        setDeviceOsType("android");
        setDeviceOsVersion(Build.VERSION.RELEASE);
        setDeviceManufacture(Build.MANUFACTURER);
        // The screen size helper's result is turned into text with String.valueOf before being
        // stored, so this field holds text even though the helper returns a value.
        setDeviceScreenSize(String.valueOf(DeviceUtil.getScreenSize(activity)));
        setDeviceScreenResolving(DeviceUtil.getScreenResolution(activity));
        // getMacAddress is the only device helper here called without the context.
        setMacAddress(DeviceUtil.getMacAddress());
        setNetType(DeviceUtil.getNetType(activity));
        setNetOperator(DeviceUtil.getNetOperator(activity));
        // Longitude and latitude come from the application's current user info and are stored as
        // text through String.valueOf. The chain dereferences getUserInfo() directly, so a user
        // info object must exist before this constructor runs.
        setLongitude(String.valueOf(TransitApplication.getInstance().getUserInfo().getLongitude()));
        setLatitude(String.valueOf(TransitApplication.getInstance().getUserInfo().getLatitude()));

    }

    public String getLoginNum() {
        return loginNum;
    }

    /**
     * Trims surrounding whitespace: " 012345 " is stored as "012345". null stays null rather than
     * becoming empty. The other trimming setters follow the same rule.
     */
    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum == null ? null : loginNum.trim();
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode == null ? null : deptCode.trim();
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Stores the raw int without checking it. Per the field note, 0 means login and 1 logout, and
     * the constructor leaves it at 0.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginTm() {
        return loginTm;
    }

    /**
     * Unlike most string setters here, the value is stored as given, without trimming.
     */
    public void setLoginTm(String loginTm) {
        this.loginTm = loginTm;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum == null ? null : versionNum.trim();
    }

    public int getLoginRoleType() {
        return loginRoleType;
    }

    public void setLoginRoleType(int loginRoleType) {
        this.loginRoleType = loginRoleType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getVersionUpdateTm() {
        return versionUpdateTm;
    }

    /**
     * Stored untrimmed, so the constructor's formatted time is kept exactly as TimeUtil returned
     * it.
     */
    public void setVersionUpdateTm(String versionUpdateTm) {
        this.versionUpdateTm = versionUpdateTm;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial == null ? null : deviceSerial.trim();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName == null ? null : deviceName.trim();
    }

    public String getDeviceLocalVersion() {
        return deviceLocalVersion;
    }

    public void setDeviceLocalVersion(String deviceLocalVersion) {
        this.deviceLocalVersion = deviceLocalVersion == null ? null : deviceLocalVersion.trim();
    }

    public String getDeviceOsType() {
        return deviceOsType;
    }

    public void setDeviceOsType(String deviceOsType) {
        this.deviceOsType = deviceOsType == null ? null : deviceOsType.trim();
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion == null ? null : deviceOsVersion.trim();
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture == null ? null : deviceManufacture.trim();
    }

    public String getDeviceScreenSize() {
        return deviceScreenSize;
    }

    public void setDeviceScreenSize(String deviceScreenSize) {
        this.deviceScreenSize = deviceScreenSize == null ? null : deviceScreenSize.trim();
    }

    public String getDeviceScreenResolving() {
        return deviceScreenResolving;
    }

    public void setDeviceScreenResolving(String deviceScreenResolving) {
        this.deviceScreenResolving = deviceScreenResolving == null ? null : deviceScreenResolving.trim();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress == null ? null : macAddress.trim();
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType == null ? null : netType.trim();
    }

    public String getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator == null ? null : netOperator.trim();
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? null : longitude.trim();
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? null : latitude.trim();
    }

    @Override
    public String toString() {
        // Builds a single-line dump whose order differs from declaration order; for example,
        // loginRoleType comes right after loginNum. StringBuilder prints any null field as the
        // text null.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [");
        // hashCode is not overridden in this class, so this is the instance's identity hash, which
        // tells dumps of different objects apart.
        builder.append("Hash = ").append(hashCode());
        builder.append(", loginNum=").append(loginNum);
        builder.append(", loginRoleType=").append(loginRoleType);
        builder.append(", deptCode=").append(deptCode);
        builder.append(", loginType(0-Login/1-Logout)=").append(loginType);
        builder.append(", loginTm=").append(loginTm);
        builder.append(", deviceType=").append(deviceType);
        builder.append(", appType=").append(appType);
        builder.append(", versionNum=").append(versionNum);
        builder.append(", versionUpdateTm=").append(versionUpdateTm);
        builder.append(", deviceSerial=").append(deviceSerial);
        builder.append(", deviceName=").append(deviceName);
        builder.append(", deviceLocalVersion=").append(deviceLocalVersion);
        builder.append(", deviceOsType=").append(deviceOsType);
        builder.append(", deviceOsVersion=").append(deviceOsVersion);
        builder.append(", deviceManufacture=").append(deviceManufacture);
        builder.append(", deviceScreenSize=").append(deviceScreenSize);
        builder.append(", deviceScreenResolving=").append(deviceScreenResolving);
        builder.append(", macAddress=").append(macAddress);
        builder.append(", netType=").append(netType);
        builder.append(", netOperator=").append(netOperator);
        builder.append(", longitude=").append(longitude);
        builder.append(", latitude=").append(latitude);
        // serialVersionUID is a constant, so this part is the same in every dump.
        builder.append(", serialVersionUID=").append(serialVersionUID);
        builder.append("]");
        return builder.toString();
    }
}
