package com.sf.trtms.driver.dao.entity;

import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 行车明细：出车、加油、充电、还车时的里程与费用
 */
public class DriveVehicleDetail implements Serializable {
    private Long id;
    private long taskId;
    private String username;
    private String vehicleCode; //车牌号
    private int startMileage;
    private int endMileage;
    private Integer weather; //天气
    private int maxMileage;
    private int fuelChargingMileage; //加油/充电时里程
    private double unitPrice;
    private double litersNumber;
    private double totalAmount;
    private double roadToll; //路桥费
    private int isFuelPoint;
    private int isSf;
    private int operationType; //操作类型
    private Date operationTime;
    private String relativeId;
    private String taskSerial;
    private int isChanged;
    private Date nextStartTime;
    private long actualMiles;
    private String remark;
    private String appVersion;
    private int taskOperateType;
    private String vehicleSerial;
    private String deptCode;
    private String billNumber;
    private String serial;
    private String startPlace;
    private Long startTime;
    private double startLongitude;
    private double startLatitude;
    private String endPlace;
    private double endLongitude;
    private double endLatitude;
    private Long endTime;
    private int oldFlg;
    private UploadStatus uploadStatus;
    private int moneyType;

    public DriveVehicleDetail() {
    }

    public DriveVehicleDetail(Long id, long taskId, String username, String vehicleCode, int startMileage, int endMileage, Integer weather, int maxMileage, int fuelChargingMileage, double unitPrice, double litersNumber, double totalAmount, double roadToll, int isFuelPoint, int isSf, int operationType, Date operationTime, String relativeId, String taskSerial, int isChanged, Date nextStartTime, long actualMiles, String remark, String appVersion, int taskOperateType, String vehicleSerial, String deptCode, String billNumber, String serial, String startPlace, Long startTime, double startLongitude, double startLatitude, String endPlace, double endLongitude, double endLatitude, Long endTime, int oldFlg, UploadStatus uploadStatus, int moneyType) {
        this.id = id;
        this.taskId = taskId;
        this.username = username;
        this.vehicleCode = vehicleCode;
        this.startMileage = startMileage;
        this.endMileage = endMileage;
        this.weather = weather;
        this.maxMileage = maxMileage;
        this.fuelChargingMileage = fuelChargingMileage;
        this.unitPrice = unitPrice;
        this.litersNumber = litersNumber;
        this.totalAmount = totalAmount;
        this.roadToll = roadToll;
        this.isFuelPoint = isFuelPoint;
        this.isSf = isSf;
        this.operationType = operationType;
        this.operationTime = operationTime;
        this.relativeId = relativeId;
        this.taskSerial = taskSerial;
        this.isChanged = isChanged;
        this.nextStartTime = nextStartTime;
        this.actualMiles = actualMiles;
        this.remark = remark;
        this.appVersion = appVersion;
        this.taskOperateType = taskOperateType;
        this.vehicleSerial = vehicleSerial;
        this.deptCode = deptCode;
        this.billNumber = billNumber;
        this.serial = serial;
        this.startPlace = startPlace;
        this.startTime = startTime;
        this.startLongitude = startLongitude;
        this.startLatitude = startLatitude;
        this.endPlace = endPlace;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
        this.endTime = endTime;
        this.oldFlg = oldFlg;
        this.uploadStatus = uploadStatus;
        this.moneyType = moneyType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public int getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(int startMileage) {
        this.startMileage = startMileage;
    }

    public int getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    public Integer getWeather() {
        return weather;
    }

    public void setWeather(Integer weather) {
        this.weather = weather;
    }

    public int getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(int maxMileage) {
        this.maxMileage = maxMileage;
    }

    public int getFuelChargingMileage() {
        return fuelChargingMileage;
    }

    public void setFuelChargingMileage(int fuelChargingMileage) {
        this.fuelChargingMileage = fuelChargingMileage;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getLitersNumber() {
        return litersNumber;
    }

    public void setLitersNumber(double litersNumber) {
        this.litersNumber = litersNumber;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getRoadToll() {
        return roadToll;
    }

    public void setRoadToll(double roadToll) {
        this.roadToll = roadToll;
    }

    public int getIsFuelPoint() {
        return isFuelPoint;
    }

    public void setIsFuelPoint(int isFuelPoint) {
        this.isFuelPoint = isFuelPoint;
    }

    public int getIsSf() {
        return isSf;
    }

    public void setIsSf(int isSf) {
        this.isSf = isSf;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public String getTaskSerial() {
        return taskSerial;
    }

    public void setTaskSerial(String taskSerial) {
        this.taskSerial = taskSerial;
    }

    public int getIsChanged() {
        return isChanged;
    }

    public void setIsChanged(int isChanged) {
        this.isChanged = isChanged;
    }

    public Date getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(Date nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public long getActualMiles() {
        return actualMiles;
    }

    public void setActualMiles(long actualMiles) {
        this.actualMiles = actualMiles;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getTaskOperateType() {
        return taskOperateType;
    }

    public void setTaskOperateType(int taskOperateType) {
        this.taskOperateType = taskOperateType;
    }

    public String getVehicleSerial() {
        return vehicleSerial;
    }

    public void setVehicleSerial(String vehicleSerial) {
        this.vehicleSerial = vehicleSerial;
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getOldFlg() {
        return oldFlg;
    }

    public void setOldFlg(int oldFlg) {
        this.oldFlg = oldFlg;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    /**
     * 上传用的副本，不带本地id和上传状态
     */
    public DriveVehicleDetail constructDriveVehicleDetailDto() {
        return new DriveVehicleDetail(null, taskId, username, vehicleCode, startMileage, endMileage, weather, maxMileage, fuelChargingMileage, unitPrice, litersNumber, totalAmount, roadToll, isFuelPoint, isSf, operationType, operationTime, relativeId, taskSerial, isChanged, nextStartTime, actualMiles, remark, appVersion, taskOperateType, vehicleSerial, deptCode, billNumber, serial, startPlace, startTime, startLongitude, startLatitude, endPlace, endLongitude, endLatitude, endTime, oldFlg, null, moneyType);
    }
}
