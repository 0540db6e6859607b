package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;

import java.util.Map;

/**
 * 上传一条司机任务的操作日志（发车、到达、收车等）
 */
public class DriverTaskLogUploadRequest extends BaseRequest {

    public DriverTaskLogUploadRequest(Context context) {
        super(context);
    }

    public DriverTaskLogUploadRequest setTaskLog(DriverTaskLog taskLog) {
        parameters.put("taskLog", taskLog);
        return this;
    }

    public DriverTaskLogUploadRequest setDeptCode(String deptCode) {
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTaskLog/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
