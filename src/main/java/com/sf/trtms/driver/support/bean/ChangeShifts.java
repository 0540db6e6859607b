/*
 * Serializable model of a shift handover record. It holds task identifiers, the handover serial,
 * outgoing and incoming employee codes, mileage, operator, department and vehicle codes, two
 * driver or task flags, and an upload status that starts at Pending. All accessors are plain
 * except the two employee-code setters, which trim surrounding whitespace.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.trtms.driver.model.UploadStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 交接班单据的数据模型
 */
public class ChangeShifts implements Serializable {
    /**
     * Fixed serial version id, so serialized instances stay readable while the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Shared instance from the no-argument constructor: every reference field is null, the int
     * fields are 0 and the status is Pending.
     */
    public static final ChangeShifts EMPTY = new ChangeShifts();

    /**
     * 任务id
     */
    private Long taskId;

    /**
     * 任务号
     */
    private Long taskLogId;

    /**
     * 换班单号
     */
    private String shiftsSerial;
    /**
     * 换班前工号
     */
    private String oldEmpCode;

    /**
     * 换班后工号
     */
    private String newEmpCode;

    /**
     * 该任务下,运输里程数
     */
    private Integer changeMiles;

    /**
     * 操作时间
     */
    private Date operateTime;
    /**
     * 当前操作司机的工号
     */
    private String operator;
    /**
     * 任务单号
     */
    private String taskSerial;
    /**
     * 是否为定制任务
     * */
    private Integer isCustomizeTask;
    /**
     *接手方的部门编码
     */
    private String deptCode;

    //前一班司机驾车时运输车的当前里程数
    private int changeMilesNew;
    /**
     * 运输车辆车牌号
     */
    private String vehicleCode;

    /**
     * 是否为自营司机
     * 1是,0否
     */
    private int isSf;

    /**
     * 换班状态,默认为待上传
     */
    private UploadStatus status = UploadStatus.Pending;

    public String getOldEmpCode() {
        return oldEmpCode;
    }

    public void setOldEmpCode(String oldEmpCode) {
        // Trims surrounding whitespace, so " 12345 " becomes "12345"; null passes through
        // unchanged instead of throwing.
        this.oldEmpCode = oldEmpCode == null ? null : oldEmpCode.trim();
    }

    public String getNewEmpCode() {
        return newEmpCode;
    }

    public void setNewEmpCode(String newEmpCode) {
        // Same trimming as setOldEmpCode, so both codes are stored without leading or trailing
        // whitespace.
        this.newEmpCode = newEmpCode == null ? null : newEmpCode.trim();
    }

    /**
     * changeMiles is an Integer and may be null, while changeMilesNew is a primitive int that
     * reads 0 when unset.
     */
    public Integer getChangeMiles() {
        return changeMiles;
    }

    public void setChangeMiles(Integer changeMiles) {
        this.changeMiles = changeMiles;
    }

    /**
     * Returns the stored Date object itself, so changes a caller makes to it also change this
     * record.
     */
    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getTaskLogId() {
        return taskLogId;
    }

    public void setTaskLogId(Long taskLogId) {
        this.taskLogId = taskLogId;
    }

    public String getShiftsSerial() {
        return shiftsSerial;
    }

    public void setShiftsSerial(String shiftsSerial) {
        this.shiftsSerial = shiftsSerial;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTaskSerial() {
        return taskSerial;
    }

    public void setTaskSerial(String taskSerial) {
        this.taskSerial = taskSerial;
    }

    /**
     * isCustomizeTask is an Integer and stays null when never set.
     */
    public Integer getIsCustomizeTask() {
        return isCustomizeTask;
    }

    public void setIsCustomizeTask(Integer isCustomizeTask) {
        this.isCustomizeTask = isCustomizeTask;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * isSf follows the field's convention of 1 for yes and 0 for no, and reads 0, meaning no,
     * until set.
     */
    public int getIsSf() {
        return isSf;
    }

    public void setIsSf(int isSf) {
        this.isSf = isSf;
    }

    public int getChangeMilesNew() {
        return changeMilesNew;
    }

    public void setChangeMilesNew(int changeMilesNew) {
        this.changeMilesNew = changeMilesNew;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
