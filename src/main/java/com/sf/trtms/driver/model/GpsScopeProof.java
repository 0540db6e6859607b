package com.sf.trtms.driver.model;

import java.io.Serializable;

/**
 * 不在网点围栏内时的到场凭证：扫网点二维码所得，连同任务与定位上传
 */
public class GpsScopeProof implements Serializable {
    private Long taskId;
    private Long childTaskId;
    private String deptCode;
    private String nextDeptCode;
    private int operateType;
    private LocationInfo location;
    private boolean sealFree;
    private String scanCode;
    private String scanValue;
    private long codeTime;
    private long scanTime;
    private String userId;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setChildTaskId(Long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setNextDeptCode(String nextDeptCode) {
        this.nextDeptCode = nextDeptCode;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /** 凭证记下的定位 */
    public LocationInfo getProofData() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setSealFree(boolean sealFree) {
        this.sealFree = sealFree;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setScanValue(String scanValue) {
        this.scanValue = scanValue;
    }

    public void setCodeTime(long codeTime) {
        this.codeTime = codeTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
