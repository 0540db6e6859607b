package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 分页查询已完成的任务：[FinishedTaskResult]
 */
public class FinishedTaskListRequest extends FinishedTaskQueryRequest {

    public FinishedTaskListRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryFinishedTask";
    }
}
