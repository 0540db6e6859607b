/*
 * Serializable bean for a temporary driver's application: name, phone, permitted vehicle class, ID
 * number, the image addresses of four uploaded documents, the application time, a review statement
 * and its result. Each accessor reads or writes its field directly with no defaults or checks, so
 * reference fields stay null until set and the int fields start at 0.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @name TempDriverInfo
 * @desc 临时工信息
 */
public class TempDriverInfo implements Serializable {
	/**
	 * Held as int, so it reads 0 until set.
	 */
	private int driverId;
	private String name; //司机姓名
	private String mobilephone; //司机手机号
	private String drivingType; //准驾车型
	private String idCardNum; //身份证号码
	private String attachColdCert; //低温工冷藏证 图片地址
	private String attachIdCard; //身份证明 图片地址
	private String attachdriverLicense; //驾驶执照 图片地址
	private String attachpractCert; //职业资格证 图片地址
	private Date applyTm; //申请时间
	private String checkDeclare; //审核声明
	/**
	 * Held as int, so it starts at 0 and an unset result cannot be told apart from a stored 0;
	 * driverStatus below behaves the same.
	 */
	private int checkResult; //审核结果
	private int driverStatus;
	/**
	 * One Boolean per entry with no meaning assigned here; the getter returns this same list, so
	 * changes made through it show up in the bean.
	 */
	private List<Boolean> updateStatus;

	public String getAttachIdCard() {
		return attachIdCard;
	}

	public void setAttachIdCard(String attachIdCard) {
		this.attachIdCard = attachIdCard;
	}

	public int getDriverStatus() {
		return driverStatus;
	}

	public void setDriverStatus(int driverStatus) {
		this.driverStatus = driverStatus;
	}

	public int getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(int checkResult) {
		this.checkResult = checkResult;
	}

	public String getAttachdriverLicense() {
		return attachdriverLicense;
	}

	public void setAttachdriverLicense(String attachdriverLicense) {
		this.attachdriverLicense = attachdriverLicense;
	}

	public String getAttachpractCert() {
		return attachpractCert;
	}

	public void setAttachpractCert(String attachpractCert) {
		this.attachpractCert = attachpractCert;
	}

	public String getCheckDeclare() {
		return checkDeclare;
	}

	public void setCheckDeclare(String checkDeclare) {
		this.checkDeclare = checkDeclare;
	}

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public List<Boolean> getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(List<Boolean> updateStatus) {
		this.updateStatus = updateStatus;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNum() {
		return idCardNum;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public String getDrivingType() {
		return drivingType;
	}

	public void setDrivingType(String drivingType) {
		this.drivingType = drivingType;
	}

	public String getAttachColdCert() {
		return attachColdCert;
	}

	public void setAttachColdCert(String attachColdCert) {
		this.attachColdCert = attachColdCert;
	}

	public Date getApplyTm() {
		return applyTm;
	}

	public void setApplyTm(Date applyTm) {
		this.applyTm = applyTm;
	}

}
