package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 查询已完成任务的数量
 */
public class TaskCountRequest extends FinishedTaskQueryRequest {

    public TaskCountRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryFinishedTaskCount";
    }
}
