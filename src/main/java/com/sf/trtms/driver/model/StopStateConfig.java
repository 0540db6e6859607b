package com.sf.trtms.driver.model;

/**
 * 任务被中止（停运）的状态码：详情页对这些状态显示“中止”标志
 */
public final class StopStateConfig {
    /** 4：停运申请通过后中止，5：调度中止 */
    public static final Integer[] STOP_STATES = {4, 5};

    private StopStateConfig() {
    }
}
