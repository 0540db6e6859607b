/*
 * Carries one site inspection record as a serializable bean: its codes, the task and vehicle it
 * covers, the check date, the total deduction, an abnormal count and flag, and the per-item
 * results in spotCheckDetails. Every method only reads or writes its own field. The summary fields
 * are stored as given and are never derived from the detail list.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;
import java.util.List;

public class SiteInspectionRecordBean implements Serializable{
   private long id;
    private String deptCode;
    private String checkCode;

    private long taskId;
    private long checkDate;

    private String vehicleNumber;
    /**
     * A double total for the whole record; each item keeps its own amount in the detail bean's
     * moneyDeduct.
     */
    private double moneyDeducts;

    private int abnormalCount;
    /**
     * Kept as an int flag beside abnormalCount; the bean does not link the two values.
     */
    private int isAbnormal; //是否有异常

    /**
     * Null until set, and the getter returns the stored list itself.
     */
    private List<SiteInspectionRecordDetailBean> spotCheckDetails;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public double getMoneyDeducts() {
        return moneyDeducts;
    }

    public void setMoneyDeducts(double moneyDeducts) {
        this.moneyDeducts = moneyDeducts;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public List<SiteInspectionRecordDetailBean> getSpotCheckDetails() {
        return spotCheckDetails;
    }

    public void setSpotCheckDetails(List<SiteInspectionRecordDetailBean> spotCheckDetails) {
        this.spotCheckDetails = spotCheckDetails;
    }

}
