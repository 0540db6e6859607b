/*
 * Serializable result carrying two boolean flags, isDelete and isExecuting, read through
 * getIsDelete and getIsExecuting; both are false until their setters are called.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

public class QueryResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 换班任务是否已删除（true删除）
	 */
	private boolean isDelete;
	
	/**
	 * 当前是否存在执行中的任务（true存在）
	 */
	private boolean isExecuting;


    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean getIsExecuting() {
        return isExecuting;
    }

    public void setIsExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }
}
