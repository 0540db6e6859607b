package com.sf.trtms.driver.support.bean;

/**
 * 提交异常换车请求参数：换车原因与说明，提交后待审批
 */
public class SwapAbnormalReqParam extends SwapRequestParam {
    private long taskId;
    private String deptCode;
    private String currentVehicle; // 当前车牌
    private long childTaskId;
    private String changeReason;
    private String changeDesc;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setCurrentVehicle(String currentVehicle) {
        this.currentVehicle = currentVehicle;
    }

    public void setChildTaskId(long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }
}
