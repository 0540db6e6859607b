package com.sf.trtms.driver.model;

import com.sf.trtms.driver.service.base.BackgroundTask;

/**
 * UploadLogTask 的参数：服务器要求上传的日志时间段（毫秒数的文本）
 */
public class UploadLogParams implements BackgroundTask.TaskParams {
    private final String startTime;
    private final String endTime;

    public UploadLogParams(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
