package com.sf.trtms.driver.support.bean;

import java.util.List;

/**
 * 已完成任务的查询条件：账号、任务状态、是否异常、日期范围（毫秒）、分页。
 */
public class FinishedTaskReqParam {
    private String username;
    private List<Integer> states;
    private Integer isAbnormal;
    private long startDate;
    private long endDate;
    private Integer page;
    private Integer pageSize;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStates(List<Integer> states) {
        this.states = states;
    }

    public void setIsAbnormal(Integer isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
