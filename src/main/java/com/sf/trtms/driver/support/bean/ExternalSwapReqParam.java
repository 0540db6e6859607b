/*
 * Extends SwapRequestParam with the fields of an external swap request: an operator code, a task
 * id and child task id, a plate number and an attached InputBean, each stored and returned as
 * given.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.trtms.driver.ui.dialog.model.InputBean;

public class ExternalSwapReqParam extends SwapRequestParam {
    private String deptCode;//社会共享营运商编码
    /**
     * Primitive long, so an unset id reads 0 rather than null; childTaskId behaves the same way.
     */
    private long taskId;//泛网接口taskId
    private String vehicleNumber;//司机车牌号
    private long childTaskId;//泛网接口childTaskId

    public InputBean getInputBean() {
        return mInputBean;
    }

    public void setInputBean(InputBean mInputBean) {
        this.mInputBean = mInputBean;
    }

    /**
     * A regular instance field despite sitting after its accessors; it stays null until
     * setInputBean is called.
     */
    private InputBean mInputBean;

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
}
