/*
 * Collects the values sent when a normal shift handover is submitted. It extends the empty
 * SwapRequestParam, so it can be passed wherever that base type is expected. Beside the weather,
 * mileages, task ids, department code and vehicle number, it carries a NormalSwapInputBean.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.trtms.driver.ui.dialog.bean.NormalSwapInputBean;

/**
 * Description: 提交正常交接班流程请求参数
 */
public class SwapNormalReqParam extends SwapRequestParam {

	/**
	 * 天气
	 */
	private int weather;

	/**
	 * 实际里程
	 */
	private int actualMiles;
	
	/**
	 * 正常交接班需要上传的bean
	 */
	private NormalSwapInputBean mInputBean;

	/**
	 * 部门代码
	 */
	private String deptCode;

	/**
	 * 父方任务Id
	 */
	private long taskId;

	/**
	 * 车牌号
	 */
	private String vehicleNumber;

	/**
	 * 子方任务Id
	 */
	private long childTaskId;

	/**
	 * Starting mileage as an int beside actualMiles; this class does not compute either one from
	 * the other.
	 */
	private int startMiles;

	/**
	 * @return 天气
	 */
	public int getWeather() {
		return weather;
	}

	/**
	 * @param weather 天气
	 */
	public void setWeather(int weather) {
		this.weather = weather;
	}

	/**
	 * @return 实际里程
	 */
	public int getActualMiles() {
		return actualMiles;
	}

	/**
	 * @param actualMiles 实际里程
	 */
	public void setActualMiles(int actualMiles) {
		this.actualMiles = actualMiles;
	}

	/**
	 * The accessor names drop the m prefix of the field; the getter returns the stored bean
	 * itself.
	 */
	public NormalSwapInputBean getInputBean() {
		return mInputBean;
	}

	public void setInputBean(NormalSwapInputBean inputBean) {
		this.mInputBean = inputBean;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public long getChildTaskId() {
		return childTaskId;
	}

	public void setChildTaskId(long childTaskId) {
		this.childTaskId = childTaskId;
	}

	public int getStartMiles() {
		return startMiles;
	}

	public void setStartMiles(int startMiles) {
		this.startMiles = startMiles;
	}
}
