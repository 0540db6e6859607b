package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 查询每天已完成任务的数量：{"yyyy-MM-dd": 数量}
 */
public class DayCountRequest extends FinishedTaskQueryRequest {

    public DayCountRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryFinishedDayCount";
    }
}
