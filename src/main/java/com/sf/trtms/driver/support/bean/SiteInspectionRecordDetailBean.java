/*
 * Holds one checked item of a site inspection as a serializable bean: its type, code, detail,
 * result, deduction, remark and photo path. Only isAbnormal adds logic, turning the integer result
 * into a boolean.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

public class SiteInspectionRecordDetailBean implements Serializable {

    //检查类型
    private int checkType;
    private String checkTypeName;
    private int checkCode; //检查项编码
    private String checkDetail;
    private int spotCheckResult; //检查结果 1-异常
    /**
     * The amount for this item alone, separate from the record-level total.
     */
    private double moneyDeduct;
    private String checkRemark;
    /**
     * Stored as a plain string; the bean makes no check on the path.
     */
    private String photoPath;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckDetail() {
        return checkDetail;
    }

    public void setCheckDetail(String checkDetail) {
        this.checkDetail = checkDetail;
    }

    public int getSpotCheckResult() {
        return spotCheckResult;
    }

    public void setSpotCheckResult(int spotCheckResult) {
        this.spotCheckResult = spotCheckResult;
    }

    public double getMoneyDeduct() {
        return moneyDeduct;
    }

    public void setMoneyDeduct(double moneyDeduct) {
        this.moneyDeduct = moneyDeduct;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Returns true only when spotCheckResult is exactly 1. Any other value, including the default
     * 0 of an unset bean, gives false.
     */
    public boolean isAbnormal() {
        boolean isAbnormal = false;
        if (spotCheckResult == 1) {
            isAbnormal = true;
        }
        return isAbnormal;
    }
}
