package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;

import java.util.Map;

/**
 * 上传一条自定义任务的操作日志
 */
public class CustomizeTaskLogUploadRequest extends BaseRequest {

    public CustomizeTaskLogUploadRequest(Context context) {
        super(context);
    }

    public CustomizeTaskLogUploadRequest setTaskLog(CustomizeTaskLog taskLog) {
        parameters.put("taskLog", taskLog);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskLog/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
