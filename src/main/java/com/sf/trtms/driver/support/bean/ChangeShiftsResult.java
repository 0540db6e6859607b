/*
 * Serializable holder for the values a shift handover call returns: department code, new user
 * name, serial and task id, each with a plain getter and setter.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * 交接班接口返回的参数
 */
public class ChangeShiftsResult implements Serializable {
    private String deptCode;
    private String newUserName;
    private String serial;
    /**
     * taskId is a Long, so it stays null when never set.
     */
    private Long taskId;
    public String getDeptCode() {
        return deptCode;
    }
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
    public String getNewUserName() {
        return newUserName;
    }
    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }
    public String getSerial() {
        return serial;
    }
    public void setSerial(String serial) {
        this.serial = serial;
    }
    public Long getTaskId() {
        return taskId;
    }
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
