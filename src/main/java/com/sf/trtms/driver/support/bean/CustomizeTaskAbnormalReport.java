package com.sf.trtms.driver.support.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 自定义任务异常上报的内容（提交给服务器的部分）
 */
public class CustomizeTaskAbnormalReport implements Serializable {
    private String abnormitySerial; // 异常流水号
    private String driverTaskId; // 自定义任务流水号
    private long childTaskId;
    private int operateType;
    private int type; // 异常类型
    private String description;
    private String photoPath;
    private String serverPath;
    private String audioPath;
    private double longitude;
    private double latitude;
    private String province;
    private String cityName;
    private String address;
    private String userCode;
    private Date operateTime;
    private String deptCode;

    public String getAbnormitySerial() {
        return abnormitySerial;
    }

    public void setAbnormitySerial(String abnormitySerial) {
        this.abnormitySerial = abnormitySerial;
    }

    public String getDriverTaskId() {
        return driverTaskId;
    }

    public void setDriverTaskId(String driverTaskId) {
        this.driverTaskId = driverTaskId;
    }

    public long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
