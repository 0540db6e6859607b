package com.sf.trtms.driver.model;

/**
 * 任务详情列表中的一个步骤（出发、到达、离开、收车，或加油、异常等业务节点）：
 * 计划中的步骤未完成，实际的步骤已完成；逾期的步骤标红。
 */
public class Task {
    private String taskName;
    private String time;
    private String deptCode;
    private String address;
    private boolean overdue;
    private boolean finished;
    private Integer operateType;
    private String childTaskId;
    private boolean businessDetail; // 有业务详情可看（加油、异常等）
    private Double latitude;
    private Double longitude;
    private int isInGpsScope; // 0：在围栏内 1：在围栏外 2：无法确定
    private String addressId;
    private Double offsetDistance;

    public Task(String taskName, String time, String deptCode, String address, boolean overdue, boolean finished) {
        this.taskName = taskName;
        this.time = time;
        this.deptCode = deptCode;
        this.address = address;
        this.overdue = overdue;
        this.finished = finished;
    }

    public Task(String taskName, String time, String deptCode, String address, boolean overdue, boolean finished,
                int operateType) {
        this(taskName, time, deptCode, address, overdue, finished);
        this.operateType = operateType;
    }

    public Task(String taskName, String time, String deptCode, String address, boolean overdue, boolean finished,
                Integer operateType, String childTaskId, boolean businessDetail, Double latitude, Double longitude,
                String addressId) {
        this(taskName, time, deptCode, address, overdue, finished);
        this.operateType = operateType;
        this.childTaskId = childTaskId;
        this.businessDetail = businessDetail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressId = addressId;
    }

    public Task(String taskName, String time, String deptCode, String address, boolean overdue, boolean finished,
                int operateType, String childTaskId, boolean businessDetail, Double latitude, Double longitude,
                Integer isInGpsScope, String addressId) {
        this(taskName, time, deptCode, address, overdue, finished, operateType, childTaskId, businessDetail,
                latitude, longitude, addressId);
        this.isInGpsScope = isInGpsScope;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getChildTaskId() {
        return childTaskId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getIsInGpsScope() {
        return isInGpsScope;
    }

    public void setIsInGpsScope(int isInGpsScope) {
        this.isInGpsScope = isInGpsScope;
    }

    public String getAddressId() {
        return addressId;
    }

    public Double getOffsetDistance() {
        return offsetDistance;
    }

    public void setOffsetDistance(Double offsetDistance) {
        this.offsetDistance = offsetDistance;
    }
}
