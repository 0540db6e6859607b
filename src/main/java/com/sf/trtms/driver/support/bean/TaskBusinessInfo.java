/*
 * Collects the business data attached to a driver task in one serializable bean, with fields for
 * fuel stops, road and bridge fees, accident reports, approval state and shift handovers side by
 * side. Most accessors read or write their field unchanged. The exceptions turn empty area and
 * voucher codes into "", return the two mileage Doubles as text, and derive shift and change-type
 * booleans from the Integer codes in isNormalChange and handStatus. Every field is a boxed or
 * reference type, so any of them can be null, and each derived boolean checks for null before it
 * compares a code.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.library.util.common.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * @name TaskBusinessInfo
 * @desc 任务业务数据
 */
public class TaskBusinessInfo implements Serializable {

    /**
     * taskId and driverTaskId below are separate Long fields; nothing here keeps them related, and
     * both start out null.
     */
    private Long taskId;
    private String taskSerial;// 任务编号
    private Date operateTime;//操作时间
    private Integer isFuelPoint;//是否为加油点
    private Integer fuelChargingMileage;//加油点公里数
    private Double unitPrice;//单价
    private Double litersNumber;//升数
    /**
     * totalAmount is stored on its own and is never derived from unitPrice times litersNumber
     * here, so the three values can disagree.
     */
    private Double totalAmount;//加油金额
    private Integer operationType;//操作方式
    private String vehicleCode;//车辆编号
    /**
     * Kept apart from operateTime above even though both carry the same label; setting one leaves
     * the other as it was.
     */
    private Date operationTime;//操作时间
    private Long driverTaskId;//司机任务ID
    private Integer type;//加路费途径
    private String description;//事故描述
    private String serverPath;//服务器上的照片信息
    private String oldEmpCode;
    private String newEmpCode;
    private Integer changeCheckStatus;
    private String changeReason;// 换班原因
    private String changeDesc;// 换班说明
    private String address;//换班地点
    /**
     * Read back through getChangeAreaCode, which swaps any value StringUtils.isEmpty flags for "";
     * changeCarSign below is handled the same way.
     */
    private String changeAreaCode;
    /**
     * currentMiles and changeMiles are stored as Double but their getters return String, so each
     * property's get and set types differ.
     */
    private Double currentMiles;
    private Double changeMiles;
    private Double currentRoadFee;// 当前路桥费
    private String changeVehicle;// 换入车辆
    private String changeCarSign;// 换班凭证id
    private String remark;
    private String endCode;
    private Date createTime;
    private Integer approvalStatus;//上报审批状态
    private String audioPath;//音频文件服务器路径
    private Integer startMileage;//起始公里数
    /**
     * startMileage and endMileage are Integer while currentMiles and changeMiles are Double; no
     * accessor converts between them.
     */
    private Integer endMileage;//截止公里数
    private Double roadToll;//路桥费
    //换班状态
    private Integer handStatus;//换班状态:1代表交班，2代表接班
    private String handOverDriverAccount;//换班司机账号
    private String handOverDriverName;//换班司机姓名
    private String handOverDriverPhone;//换班司机手机号
    /**
     * handOverTime and takeOverTime are raw Long values rather than Date, and no accessor converts
     * them.
     */
    private Long handOverTime;//换班时间
    private String takeOverDriverAccount;//被接班司机账号
    private String takeOverDriverName;//被接班司机姓名
    private String takeOverDriverPhone;//被接班司机手机号
    private Long takeOverTime;//被接班时间
    /**
     * Read by isNormalSwapVehicle, which treats only 1 as true.
     */
    private Integer isNormalChange; //是否为普通换班1表示普通换班，0表示临时换班

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskSerial() {
        return taskSerial;
    }

    public void setTaskSerial(String taskSerial) {
        this.taskSerial = taskSerial;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getIsFuelPoint() {
        return isFuelPoint;
    }

    public void setIsFuelPoint(Integer isFuelPoint) {
        this.isFuelPoint = isFuelPoint;
    }

    public Integer getFuelChargingMileage() {
        return fuelChargingMileage;
    }

    public void setFuelChargingMileage(Integer fuelChargingMileage) {
        this.fuelChargingMileage = fuelChargingMileage;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getLitersNumber() {
        return litersNumber;
    }

    public void setLitersNumber(Double litersNumber) {
        this.litersNumber = litersNumber;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public Long getDriverTaskId() {
        return driverTaskId;
    }

    public void setDriverTaskId(Long driverTaskId) {
        this.driverTaskId = driverTaskId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public Integer getIsNormalChange() {
        return isNormalChange;
    }

    public void setIsNormalChange(Integer isNormalChange) {
        this.isNormalChange = isNormalChange;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public String getChangeAreaCode() {
        // Any value StringUtils.isEmpty flags comes back as "", so what the setter stored is not
        // always what this returns.
        return StringUtils.isEmpty(changeAreaCode) ? "" : changeAreaCode;
    }

    public void setChangeAreaCode(String changeAreaCode) {
        this.changeAreaCode = changeAreaCode;
    }

    public String getCurrentMiles() {
        // String.valueOf on the boxed Double: 12.5 reads back as "12.5", 100.0 as "100.0", and an
        // unset field as the four-letter text "null" rather than a null reference.
        return String.valueOf(currentMiles);
    }

    public void setCurrentMiles(Double currentMiles) {
        // Accepts null; the getter then returns the text "null".
        this.currentMiles = currentMiles;
    }

    public Double getCurrentRoadFee() {
        return currentRoadFee;
    }

    public void setCurrentRoadFee(Double currentRoadFee) {
        this.currentRoadFee = currentRoadFee;
    }

    public String getChangeVehicle() {
        return changeVehicle;
    }

    public void setChangeVehicle(String changeVehicle) {
        this.changeVehicle = changeVehicle;
    }

    public String getChangeCarSign() {
        // Same empty-to-"" substitution as getChangeAreaCode.
        return StringUtils.isEmpty(changeCarSign) ? "" : changeCarSign;
    }

    public void setChangeCarSign(String changeCarSign) {
        this.changeCarSign = changeCarSign;
    }

    public String getChangeMiles() {
        // Same conversion as getCurrentMiles: 30.0 becomes "30.0" and null becomes "null".
        return String.valueOf(changeMiles);
    }

    public void setChangeMiles(Double changeMiles) {
        this.changeMiles = changeMiles;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOldEmpCode() {
        return oldEmpCode;
    }

    public void setOldEmpCode(String oldEmpCode) {
        this.oldEmpCode = oldEmpCode;
    }

    public String getNewEmpCode() {
        return newEmpCode;
    }

    public void setNewEmpCode(String newEmpCode) {
        this.newEmpCode = newEmpCode;
    }

    public Integer getChangeCheckStatus() {
        return changeCheckStatus;
    }

    public void setChangeCheckStatus(Integer changeCheckStatus) {
        this.changeCheckStatus = changeCheckStatus;
    }

    public Integer getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(Integer startMileage) {
        this.startMileage = startMileage;
    }

    public Integer getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(Integer endMileage) {
        this.endMileage = endMileage;
    }

    public Double getRoadToll() {
        return roadToll;
    }

    public void setRoadToll(Double roadToll) {
        this.roadToll = roadToll;
    }

    public boolean isNormalSwapVehicle() {
        // The null check must come first, because comparing a null Integer with 1 unboxes it and
        // throws NullPointerException. Only exactly 1 gives true; null, 0 and every other code
        // give false.
        return isNormalChange != null && isNormalChange == 1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public Integer getHandStatus() {
        return handStatus;
    }

    public void setHandStatus(Integer handStatus) {
        this.handStatus = handStatus;
    }

    public String getHandOverDriverAccount() {
        return handOverDriverAccount;
    }

    public void setHandOverDriverAccount(String handOverDriverAccount) {
        this.handOverDriverAccount = handOverDriverAccount;
    }

    public String getHandOverDriverName() {
        return handOverDriverName;
    }

    public void setHandOverDriverName(String handOverDriverName) {
        this.handOverDriverName = handOverDriverName;
    }

    public String getHandOverDriverPhone() {
        return handOverDriverPhone;
    }

    public void setHandOverDriverPhone(String handOverDriverPhone) {
        this.handOverDriverPhone = handOverDriverPhone;
    }

    public Long getHandOverTime() {
        return handOverTime;
    }

    public void setHandOverTime(Long handOverTime) {
        this.handOverTime = handOverTime;
    }

    public String getTakeOverDriverAccount() {
        return takeOverDriverAccount;
    }

    public void setTakeOverDriverAccount(String takeOverDriverAccount) {
        this.takeOverDriverAccount = takeOverDriverAccount;
    }

    public String getTakeOverDriverName() {
        return takeOverDriverName;
    }

    public void setTakeOverDriverName(String takeOverDriverName) {
        this.takeOverDriverName = takeOverDriverName;
    }

    public String getTakeOverDriverPhone() {
        return takeOverDriverPhone;
    }

    public void setTakeOverDriverPhone(String takeOverDriverPhone) {
        this.takeOverDriverPhone = takeOverDriverPhone;
    }

    public Long getTakeOverTime() {
        return takeOverTime;
    }

    public void setTakeOverTime(Long takeOverTime) {
        this.takeOverTime = takeOverTime;
    }

    /**
     * 未交接
     */
    public boolean nodeIsNotChangeShift() {
        // True only while handStatus is null; any stored code, even one other than 1 or 2, makes
        // this false.
        return handStatus == null;
    }

    /**
     * 已交接
     */
    public boolean nodeHasChangeShift() {
        // Guards against null before unboxing, then accepts only code 1.
        return handStatus != null && handStatus == 1;
    }

    /**
     * 已接班
     */
    public boolean nodeHasTakeShift(){
        // Accepts only code 2. A stored code such as 3 makes all three node checks false, so none
        // of them is guaranteed to hold.
        return handStatus != null && handStatus == 2;
    }
}
