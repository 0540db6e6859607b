/*
 * Holds one shift's transport task as a serializable bean: its ids, route endpoints and codes,
 * plan times, state and type, crew and contact fields, distances and durations, and audit and
 * customization flags. It has no logic beyond accessors. serialVersionUID is fixed at 1, so its
 * value does not change when fields are added or removed.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * 班次实体类
 */
public class TaskBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private long id;

	private String serial;

	/**
	 * Like the other Integer and Long fields, this is null until set. Callers that unbox it must
	 * check for null first.
	 */
	private Integer isStop; // 是否暂停运输任务

	public Integer getIsStop() {
		return isStop;
	}

	public void setIsStop(Integer isStop) {
		this.isStop = isStop;
	}

	/**
	 * 司机姓名
	 */
	private String driverName;

	/**
	 * 车牌号
	 */
	private String vehicleNumber;

	/**
	 * 任务起始站
	 */
	private String originAddress;

	/**
	 * 任务目的站
	 */
	private String destinationAddress;

	/**
	 * 车型
	 */
	private String conveyanceName;

	/**
	 * 计划发车时间
	 */
	private Long planSendTime;

	/**
	 * 计划到达时间
	 */
	private Long planArriveTime;

	/**
	 * A nullable Long set and read on its own; nothing here ties it to planArriveTime.
	 */
	private Long srcZonePlanarriveTime;

	/**
	 * 任务状态
	 */
	private Integer state;

	private String originCode;

	/**
	 * A primitive, so it reads 0 until set rather than null.
	 */
	private long requireId;
	/**
	 * 运输任务类型
	 */
	private Integer taskType;

	/**
	 * 终点站编码
	 */
	private String destinationCode;

	private Integer stopCount;

	/**
	 * 陪司
	 */
	private String copilot;

	/**
	 * The copilot account, name and mobile are stored as separate strings next to copilot, and
	 * nothing keeps them consistent.
	 */
	private String copilotAccount;
	private String copilotName;
	private String userPhone;
	private String updater;
	private String deptCode;
	private String copilotMobilephone;
	/**
	 * 主驾
	 */
	private String mainDriverAccount;

	/**
	 * 公里数
	 */
	private Long miles;
	/**
	 * 线路公里数
	 */
	private Double lineDistance;

	/**
	 * Hours and minutes are stored apart. Nothing here converts between them or limits minutes to
	 * 0 to 59.
	 */
	private Integer hours;

	private Integer minutes;

	/**
	 * 任务变更审批状态
	 */
	private Integer changeAuditStatus;

	/**
	 * 是否为定制任务
	 */
	private Integer isCustomizeTask;

	private Integer bizType;

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * This overload takes the primitive directly; setId(Long) below reaches the same field.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public Long getPlanSendTime() {
		return planSendTime;
	}

	public void setPlanSendTime(Long planSendTime) {
		this.planSendTime = planSendTime;
	}

	public Long getPlanArriveTime() {
		return planArriveTime;
	}

	public void setPlanArriveTime(Long planArriveTime) {
		this.planArriveTime = planArriveTime;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public String getConveyanceName() {
		return conveyanceName;
	}

	public void setConveyanceName(String conveyanceName) {
		this.conveyanceName = conveyanceName;
	}

	/**
	 * Returns the primitive id boxed as a Long, so the result is never null.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Unboxes its argument, so a null Long throws NullPointerException.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getTaskType() {
		return taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public Integer getStopCount() {
		return stopCount;
	}

	public void setStopCount(Integer stopCount) {
		this.stopCount = stopCount;
	}

	public Integer getIsCustomizeTask() {
		return isCustomizeTask;
	}

	public void setIsCustomizeTask(Integer isCustomizeTask) {
		this.isCustomizeTask = isCustomizeTask;
	}

	public String getCopilotName() {
		return copilotName;
	}

	public void setCopilotName(String copilotName) {
		this.copilotName = copilotName;
	}

	public Integer getChangeAuditStatus() {
		return changeAuditStatus;
	}

	public void setChangeAuditStatus(Integer changeAuditStatus) {
		this.changeAuditStatus = changeAuditStatus;
	}

	public Double getLineDistance() {
		return lineDistance;
	}

	public void setLineDistance(Double lineDistance) {
		this.lineDistance = lineDistance;
	}

	public Long getMiles() {
		return miles;
	}

	public void setMiles(Long miles) {
		this.miles = miles;
	}

	public String getCopilot() {
		return copilot;
	}

	public void setCopilot(String copilot) {
		this.copilot = copilot;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getMainDriverAccount() {
		return mainDriverAccount;
	}

	public void setMainDriverAccount(String mainDriverAccount) {
		this.mainDriverAccount = mainDriverAccount;
	}

	public String getCopilotAccount() {
		return copilotAccount;
	}

	public void setCopilotAccount(String copilotAccount) {
		this.copilotAccount = copilotAccount;
	}

	public String getCopilotMobilephone() {
		return copilotMobilephone;
	}

	public void setCopilotMobilephone(String copilotMobilephone) {
		this.copilotMobilephone = copilotMobilephone;
	}

	public Integer getHours() {
		return hours;
	}

	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	public Long getSrcZonePlanarriveTime() {
		return srcZonePlanarriveTime;
	}

	public void setSrcZonePlanarriveTime(Long srcZonePlanarriveTime) {
		this.srcZonePlanarriveTime = srcZonePlanarriveTime;
	}

	public Integer getBizType() {
		return bizType;
	}

	public void setBizType(Integer bizType) {
		this.bizType = bizType;
	}

	/**
	 * Declared late in the class but serialized like every other instance field.
	 */
	private String carrierName; // 承运商名称

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public long getRequireId() {
		return requireId;
	}

	public void setRequireId(long requireId) {
		this.requireId = requireId;
	}
}
