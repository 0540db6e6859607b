/*
 * Result of one vehicle check: identity, type, timing, barcode, normal flag and the checked items.
 * Besides plain accessors it turns two raw fields into localized display text through AppContext's
 * context. The history adapter reads these labels when it builds each row.
 */
package com.sf.threecheck.other;

import com.sf.library.base.app.AppContext;
import com.sf.threecheck.R;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every field value, including the List implementation and each CheckItem
 * in it, to be serializable as well.
 */
public class ThreeCheckQueryResp implements Serializable {

    private Long checkId;

    private String vehicleCode;

    private String userCode;

    private String checkType;

    private Long checkTime;

    private Long timeSpan;

    private Long taskId;

    private String barcode;

    private Long coolMachineWorkTime;

    private String relativeId;

    private Long operatteTime;

    private Boolean isNormal;

    private Integer isSfTask;

    private List<CheckItem> checkItemList;

    public Long getCheckId() {
        return checkId;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCheckType() {
        return checkType;
    }

    /**
     * Maps the raw code to a label: "0101" gives R.string.day_check, "0102" gives
     * R.string.week_check, and any other code gives "". Because equals is called on checkType,
     * checkType must be set before this is used.
     */
    public String getCheckTypeString() {
        return checkType.equals("0101") ? AppContext.getContext().getString(R.string.day_check) :
                checkType.equals("0102") ? AppContext.getContext().getString(R.string.week_check) : "";
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public Long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Long checkTime) {
        this.checkTime = checkTime;
    }

    public Long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(Long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getCoolMachineWorkTime() {
        return coolMachineWorkTime;
    }

    public void setCoolMachineWorkTime(Long coolMachineWorkTime) {
        this.coolMachineWorkTime = coolMachineWorkTime;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public Long getOperatteTime() {
        return operatteTime;
    }

    public void setOperatteTime(Long operatteTime) {
        this.operatteTime = operatteTime;
    }

    /**
     * The accessor names drop the "is" of the field; the history adapter reads the flag through
     * getNormal.
     */
    public Boolean getNormal() {
        return isNormal;
    }

    public void setNormal(Boolean normal) {
        isNormal = normal;
    }

    /**
     * Unboxes isNormal, so it must be set first. true yields R.string.normal_string and false
     * yields R.string.abnormal_string.
     */
    public String abnormalOrNoString() {
        return isNormal ? AppContext.getContext().getString(R.string.normal_string) : AppContext.getContext().getString(R.string.abnormal_string);
    }

    public Integer getIsSfTask() {
        return isSfTask;
    }

    public void setIsSfTask(Integer isSfTask) {
        this.isSfTask = isSfTask;
    }

    public List<CheckItem> getCheckItemList() {
        return checkItemList;
    }

    public void setCheckItemList(List<CheckItem> checkItemList) {
        this.checkItemList = checkItemList;
    }
}
