/*
 * Serializable parameter bean for a restart approval request. It holds the task and staff number,
 * mileage and road fee figures, vehicle change details, location, department codes, operate time
 * and app version. It has no logic: each field is written through its setter and read back through
 * its getter, and nothing checks or links the values.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * @description:重启审核接口参数bean
 */
public class ApprovedRestartParam implements Serializable {
    //任务id
    private Long taskId;

    //人员工号
    private String username;

    //重启部门编码
    private String restartDeptCode;
    //昨日行驶里程
    private int currentMiles;

    //昨天高速费
    private Double currentRoadFee;

    //是否换车
    private String changeCarSign;

    //异地换车-原车行驶里程
    private Double changeMiles;

    //操作时间
    private Long operateTime;

    //app版本号
    private String appVersion;

    //异地换车-原车天气
    private Integer weather;

    //实际行驶里程
    private int actualMiles;

    //纬度
    private String latitude;

    //经度
    private String longtitude;

    //部门编码
    private String deptCode;

    //异地换车-换车车牌
    private String changeVehicle;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRestartDeptCode() {
        return restartDeptCode;
    }

    public void setRestartDeptCode(String restartDeptCode) {
        this.restartDeptCode = restartDeptCode;
    }

    /**
     * currentMiles is a primitive int, so it reads 0 when never set rather than null.
     */
    public int getCurrentMiles() {
        return currentMiles;
    }

    public void setCurrentMiles(int currentMiles) {
        this.currentMiles = currentMiles;
    }

    public double getCurrentRoadFee() {
        return currentRoadFee;
    }

    /**
     * Takes a primitive double, which is autoboxed into the Double field, so this setter cannot
     * store null.
     */
    public void setCurrentRoadFee(double currentRoadFee) {
        this.currentRoadFee = currentRoadFee;
    }

    public String getChangeCarSign() {
        return changeCarSign;
    }

    public void setChangeCarSign(String changeCarSign) {
        this.changeCarSign = changeCarSign;
    }

    /**
     * changeMiles is a Double, unlike the int mileage fields, so it stays null when not set.
     */
    public Double getChangeMiles() {
        return changeMiles;
    }

    public void setChangeMiles(Double changeMiles) {
        this.changeMiles = changeMiles;
    }

    /**
     * operateTime is a Long holding whatever time value the caller sets, and is null when unset.
     */
    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * weather is an Integer and stays null unless set.
     */
    public Integer getWeather() {
        return weather;
    }

    public void setWeather(Integer weather) {
        this.weather = weather;
    }

    /**
     * actualMiles is a primitive int kept apart from currentMiles; it reads 0 when never set.
     */
    public int getActualMiles() {
        return actualMiles;
    }

    public void setActualMiles(int actualMiles) {
        this.actualMiles = actualMiles;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getChangeVehicle() {
        return changeVehicle;
    }

    public void setChangeVehicle(String changeVehicle) {
        this.changeVehicle = changeVehicle;
    }
}
