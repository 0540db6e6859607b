package com.sf.trtms.driver.dao.entity;

import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * 司机执行的定制任务
 */
public class CustomizeTask implements Serializable {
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
    private String deptCode;
    private String vehicleCode;
    private int isAbnormity; //是否异常
    private String copilot; //副驾
    private UploadStatus uploadState;
    private TaskState taskStateType;
    private transient int isCopilot; //创建任务时上报，不入库

    public CustomizeTask() {
    }

    public CustomizeTask(Long id, String originCity, String originCode, String destinationCode, String originAddress, String destinationCity, String destinationAddress, String userName, String taskRemakes, int runningTime, Date createdDateTime, String serial, int taskType, int miles, int hours, int minutes, double longitude, double latitude, String deptCode, String vehicleCode, int isAbnormity, String copilot, UploadStatus uploadState, TaskState taskStateType) {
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
        this.deptCode = deptCode;
        this.vehicleCode = vehicleCode;
        this.isAbnormity = isAbnormity;
        this.copilot = copilot;
        this.uploadState = uploadState;
        this.taskStateType = taskStateType;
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

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public int getIsAbnormity() {
        return isAbnormity;
    }

    public void setIsAbnormity(int isAbnormity) {
        this.isAbnormity = isAbnormity;
    }

    public String getCopilot() {
        return copilot;
    }

    public void setCopilot(String copilot) {
        this.copilot = copilot;
    }

    public UploadStatus getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadStatus uploadState) {
        this.uploadState = uploadState;
    }

    public TaskState getTaskStateType() {
        return taskStateType;
    }

    public void setTaskStateType(TaskState taskStateType) {
        this.taskStateType = taskStateType;
    }

    public int getIsCopilot() {
        return isCopilot;
    }

    public void setIsCopilot(int isCopilot) {
        this.isCopilot = isCopilot;
    }

    /**
     * 按模板新建一条执行中的任务，待上传
     */
    public static CustomizeTask buildFromTemplateAndMakeItRunning(CustomizeTaskTemplate template, String vehicleCode) {
        CustomizeTask task = new CustomizeTask(null, template.getOriginCity(), template.getOriginCode(),
                template.getDestinationCode(), template.getOriginAddress(), template.getDestinationCity(),
                template.getDestinationAddress(), template.getUserName(), template.getTaskRemakes(),
                template.getRunningTime(), TimeUtil.getCurrentDate(), UUID.randomUUID().toString(),
                template.getTaskType(), template.getMiles(), template.getHours(), template.getMinutes(),
                template.getLongitude(), template.getLatitude(), template.getDeptCode(), vehicleCode, 0, null,
                UploadStatus.Pending, TaskState.Running);
        task.setIsCopilot(template.getIsCopilot());
        return task;
    }
}
