package com.sf.trtms.driver.constant;

import java.util.Collections;
import java.util.List;

/**
 * 历史任务的类型筛选，序号与 R.array.history_type_screen_list 一致：全部、正常完成、异常
 */
public enum TaskStateFilter {
    All(null, null), Normal(Collections.singletonList(3), 0), Abnormal(null, 1);

    /** 任务状态，null 为不限 */
    public final List<Integer> states;
    /** 是否异常，null 为不限 */
    public final Integer isAbnormal;

    TaskStateFilter(List<Integer> states, Integer isAbnormal) {
        this.states = states;
        this.isAbnormal = isAbnormal;
    }
}
