package com.sf.trtms.driver.dao.entity;

import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 定制任务模板
 */
public class CustomizeTaskTemplate implements Serializable {
    private Long id;
    private String originCity;
    private String originCode;
    private String destinationCode;
    private String originAddress;
    private String destinationCity;
    private String destinationAddress;
    private String userName;
    private String taskRemakes; //备注
    private int runningTime;
    private Date createdDateTime;
    private String serial; //唯一标识
    private int taskType;
    private int miles;
    private int hours;
    private int minutes;
    private double longitude;
    private double latitude;
    private int isCopilot; //是否有副驾
    private String deptCode;
    private UploadStatus uploadState;

    public CustomizeTaskTemplate() {
    }

    public CustomizeTaskTemplate(Long id, String originCity, String originCode, String destinationCode, String originAddress, String destinationCity, String destinationAddress, String userName, String taskRemakes, int runningTime, Date createdDateTime, String serial, int taskType, int miles, int hours, int minutes, double longitude, double latitude, int isCopilot, String deptCode, UploadStatus uploadState) {
        this.id = id;
        this.originCity = originCity;
        this.originCode = originCode;
        this.destinationCode = destinationCode;
        this.originAddress = originAddress;
        this.destinationCity = destinationCity;
        this.destinationAddress = destinationAddress;
        this.userName = userName;
        this.taskRemakes = taskRemakes;
        this.runningTime = runningTime;
        this.createdDateTime = createdDateTime;
        this.serial = serial;
        this.taskType = taskType;
        this.miles = miles;
        this.hours = hours;
        this.minutes = minutes;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isCopilot = isCopilot;
        this.deptCode = deptCode;
        this.uploadState = uploadState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTaskRemakes() {
        return taskRemakes;
    }

    public void setTaskRemakes(String taskRemakes) {
        this.taskRemakes = taskRemakes;
    }

    public int getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(int runningTime) {
        this.runningTime = runningTime;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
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

    public int getIsCopilot() {
        return isCopilot;
    }

    public void setIsCopilot(int isCopilot) {
        this.isCopilot = isCopilot;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public UploadStatus getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadStatus uploadState) {
        this.uploadState = uploadState;
    }
}
