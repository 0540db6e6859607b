package com.sf.trtms.driver.model;

/**
 * 任务状态：0-未指派，1-待执行(任务下达)，2-执行中，3-已完成；序号与状态码一致
 */
public enum TaskState {
    UnAssignment(0), Pending(1), Running(2), Finish(3);

    public final int type;

    TaskState(int type) {
        this.type = type;
    }

    public int getCode() {
        return type;
    }
}
