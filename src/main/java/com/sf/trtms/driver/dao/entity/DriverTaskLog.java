/*
 * Holds one track point of a driver task: its position (longitude, latitude, city, address), which
 * task and child task it belongs to, what operation happened and when, and its upload state. It is
 * a Serializable bean with a no-argument constructor, a constructor taking most fields, and
 * getters and setters. Its only logic is convertToDriverTaskLogDto, which copies most fields into
 * a fresh instance.
 */
package com.sf.trtms.driver.dao.entity;

import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 轨迹点数据实体
 */
public class DriverTaskLog implements Serializable {
    /**
     * id is a nullable Long and stays null after the no-argument constructor. driverTaskId and
     * childTaskId are primitive longs, so they are 0 rather than null until set.
     */
    private Long id;
    private long driverTaskId;
    private String serial;
    private double longitude;
    private double latitude;
    private String cityName;
    private String address;
    private int operateType;
    private int executionSequence;
    private String userCode;
    private Date operateTime;
    private String previousDepartmentCode;
    private String nextDepartmentCode;
    private long childTaskId;
    private String relativeId;
    private Date createTime;
    private String vehicleCode;
    private String deptCode;
    /**
     * status stays null after the no-argument constructor and is not copied by
     * convertToDriverTaskLogDto.
     */
    private UploadStatus status; // 上传状态
    /**
     * isInGpsScope starts at 0 explicitly; the multi-argument constructor overwrites it with its
     * argument.
     */
    private int isInGpsScope = 0;
    private int runStatus;
    /**
     * offsetDistance is a wrapper Double, so unlike latitude and longitude it can be null, and
     * code that unboxes it must check first.
     */
    private Double offsetDistance; //偏移距离
    private String addressId;

    /**
     * Leaves every field at its Java default: object fields null, numbers 0, and isInGpsScope at
     * its initial 0.
     */
    public DriverTaskLog() {}

    /**
     * Sets every field except createTime, which no constructor takes, so an object built here has
     * a null createTime until setCreateTime is called.
     */
    public DriverTaskLog(Long id, long driverTaskId, String serial, double longitude, double latitude,
                         String cityName, String address, int operateType, int executionSequence, String userCode,
                         Date operateTime, String previousDepartmentCode, String nextDepartmentCode, long childTaskId,
                         String relativeId, String vehicleCode, String deptCode, UploadStatus status,
                         int isInGpsScope, int runStatus, Double offsetDistance, String addressId) {
        this.id = id;
        this.driverTaskId = driverTaskId;
        this.serial = serial;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cityName = cityName;
        this.address = address;
        this.operateType = operateType;
        this.executionSequence = executionSequence;
        this.userCode = userCode;
        this.operateTime = operateTime;
        this.previousDepartmentCode = previousDepartmentCode;
        this.nextDepartmentCode = nextDepartmentCode;
        this.childTaskId = childTaskId;
        this.relativeId = relativeId;
        this.vehicleCode = vehicleCode;
        this.deptCode = deptCode;
        this.status = status;
        this.isInGpsScope = isInGpsScope;
        this.runStatus = runStatus;
        this.offsetDistance = offsetDistance;
        this.addressId = addressId;
    }

    /**
     * Returns a new DriverTaskLog with every field copied except id, relativeId, deptCode and
     * status, which stay null in the copy. The copy is shallow: operateTime and createTime are the
     * same Date objects in both, so changing one of those Dates changes both.
     */
    public DriverTaskLog convertToDriverTaskLogDto() {
        DriverTaskLog driverTaskLogDto = new DriverTaskLog();
        driverTaskLogDto.setDriverTaskId(this.getDriverTaskId());
        driverTaskLogDto.setSerial(this.getSerial());
        driverTaskLogDto.setLongitude(this.getLongitude());
        driverTaskLogDto.setLatitude(this.getLatitude());
        driverTaskLogDto.setCityName(this.getCityName());
        driverTaskLogDto.setAddress(this.getAddress());
        driverTaskLogDto.setOperateType(this.getOperateType());
        driverTaskLogDto.setExecutionSequence(this.getExecutionSequence());
        driverTaskLogDto.setUserCode(this.getUserCode());
        driverTaskLogDto.setOperateTime(this.getOperateTime());
        driverTaskLogDto.setChildTaskId(this.getChildTaskId());
        driverTaskLogDto.setPreviousDepartmentCode(this.getPreviousDepartmentCode());
        driverTaskLogDto.setNextDepartmentCode(this.getNextDepartmentCode());
        driverTaskLogDto.setCreateTime(this.getCreateTime());
        driverTaskLogDto.setVehicleCode(this.getVehicleCode());
        driverTaskLogDto.setIsInGpsScope(this.getIsInGpsScope());
        driverTaskLogDto.setRunStatus(this.getRunStatus());
        driverTaskLogDto.setOffsetDistance(this.getOffsetDistance());
        driverTaskLogDto.setAddressId(this.getAddressId());
        return driverTaskLogDto;
    }

    public long getDriverTaskId() {
        return driverTaskId;
    }

    public void setDriverTaskId(long driverTaskId) {
        this.driverTaskId = driverTaskId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getExecutionSequence() {
        return executionSequence;
    }

    public void setExecutionSequence(int executionSequence) {
        this.executionSequence = executionSequence;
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

    public String getPreviousDepartmentCode() {
        return previousDepartmentCode;
    }

    public void setPreviousDepartmentCode(String previousDepartmentCode) {
        this.previousDepartmentCode = previousDepartmentCode;
    }

    public String getNextDepartmentCode() {
        return nextDepartmentCode;
    }

    public void setNextDepartmentCode(String nextDepartmentCode) {
        this.nextDepartmentCode = nextDepartmentCode;
    }

    public long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    /**
     * Returns null for objects built by the no-argument constructor or by
     * convertToDriverTaskLogDto, unless setId has been called since.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    /**
     * Returns the int flag as stored. The class sets no value itself other than the starting 0 and
     * does not restrict the range.
     */
    public int getIsInGpsScope() {
        return isInGpsScope;
    }

    public void setIsInGpsScope(int isInGpsScope) {
        this.isInGpsScope = isInGpsScope;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public Double getOffsetDistance() {
        return offsetDistance;
    }

    public void setOffsetDistance(Double offsetDistance) {
        this.offsetDistance = offsetDistance;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
