/*
 * Holds the record of one operation on a customize task: the handler, the position and address,
 * the time, the mileage, the operation and task types, codes and serials, and the upload status.
 * It is a plain Serializable bean with a full constructor, a no-argument constructor, and getters
 * and setters. convertFromCustomizeTaskLogDto builds a new instance from an existing one. EMPTY is
 * one shared instance made with the no-argument constructor, so its reference fields are null and
 * its numbers are zero.
 */
package com.sf.trtms.driver.dao.entity;

import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 定制任务操作的日志
 */
public class CustomizeTaskLog implements Serializable {
    /**
     * A single shared object. Since the class has setters, any change made to it is seen by every
     * holder of EMPTY.
     */
    public final static CustomizeTaskLog EMPTY = new CustomizeTaskLog();
    /**
     * Boxed, so null can stand for no id; getId returns it as is.
     */
    private Long id;
    /**
     * 经办人
     */
    private String username;

    /**
     * Primitive doubles default to 0.0 when never set, so an unset position reads as 0.0, 0.0.
     */
    private double longitude; //经度

    private double latitude; //纬度

    private String address; //地点地址

    private String cityName; //所属城市

    private String province; //所属省份

    private int miles; //里程数

    private Date createdDateTime; //操作时间



    /**
     * 操作类型
     */
    private int taskOperateType;


    /**
     * 定制任务类型
     */
    private int taskType;


    /**
     * 封条
     */
    private String scannedCode;


    private String logSerial;


    /**
     * 所属运单的任务的唯一标识
     */
    private String serial;

    /**
     * 备注
     */
    private String taskRemark;

    /**
     * 提货码/接货码
     */
    private String billNumber;

    /**
     * 网点id
     */
    private String deptCode;

    private UploadStatus uploadStatus;

    /**
     * Takes every field in declaration order, by position only. Swapping longitude and latitude,
     * or two of the String arguments, still compiles but stores values in the wrong fields.
     */
    public CustomizeTaskLog(Long id, String username, double longitude, double latitude, String address, String cityName, String province, int miles, Date createdDateTime, int taskOperateType, int taskType, String scannedCode, String logSerial, String serial, String taskRemark, String billNumber, String deptCode, UploadStatus uploadStatus) {
        this.id = id;
        this.username = username;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.cityName = cityName;
        this.province = province;
        this.miles = miles;
        this.createdDateTime = createdDateTime;
        this.taskOperateType = taskOperateType;
        this.taskType = taskType;
        this.scannedCode = scannedCode;
        this.logSerial = logSerial;
        this.serial = serial;
        this.taskRemark = taskRemark;
        this.billNumber = billNumber;
        this.deptCode = deptCode;
        this.uploadStatus = uploadStatus;
    }

    /**
     * Leaves the id, strings, date and status null and the numbers zero; EMPTY and the copy method
     * both start from here.
     */
    public CustomizeTaskLog() {
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLogSerial() {
        return logSerial;
    }

    public void setLogSerial(String logSerial) {
        this.logSerial = logSerial;
    }

    public String getScannedCode() {
        return scannedCode;
    }

    public void setScannedCode(String scannedCode) {
        this.scannedCode = scannedCode;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskOperateType() {
        return taskOperateType;
    }

    public void setTaskOperateType(int taskOperateType) {
        this.taskOperateType = taskOperateType;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * One of two setId overloads: this one takes a primitive and autoboxes it, so it can never
     * store null, while the Long overload below can.
     */
    public void setId(long id) {
        this.id = id;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }


    /**
     * 由定制任务操作日志复制出新的日志对象
     */
    public static CustomizeTaskLog convertFromCustomizeTaskLogDto(final CustomizeTaskLog customizeTaskLog) {
        // Copies field by field into a fresh object. id and uploadStatus are not copied, so the
        // result has a null id and a null upload status whatever the source holds. The Date is
        // shared, not cloned, so changing that Date object through one log is visible through the
        // other. A null argument throws NullPointerException at the first getter.
        final CustomizeTaskLog copy = new CustomizeTaskLog();
        copy.setLogSerial(customizeTaskLog.getLogSerial());
        copy.setLongitude(customizeTaskLog.getLongitude());
        copy.setLatitude(customizeTaskLog.getLatitude());
        copy.setAddress(customizeTaskLog.getAddress());
        copy.setTaskOperateType(customizeTaskLog.getTaskOperateType());
        copy.setTaskType(customizeTaskLog.getTaskType());
        copy.setCityName(customizeTaskLog.getCityName());
        copy.setProvince(customizeTaskLog.getProvince());
        copy.setCreatedDateTime(customizeTaskLog.getCreatedDateTime());
        copy.setMiles(customizeTaskLog.getMiles());
        copy.setScannedCode(customizeTaskLog.getScannedCode());
        copy.setUsername(customizeTaskLog.getUsername());
        copy.setSerial(customizeTaskLog.getSerial());
        copy.setTaskRemark(customizeTaskLog.getTaskRemark());
        copy.setBillNumber(customizeTaskLog.getBillNumber());
        copy.setLatitude(customizeTaskLog.getLatitude());
        copy.setLongitude(customizeTaskLog.getLongitude());
        copy.setDeptCode(customizeTaskLog.getDeptCode());
        return copy;
    }
}
