package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.AppLog;

import java.util.List;
import java.util.Map;

/**
 * 上传应用日志（埋点）
 */
public class AppLogUploadRequest extends BaseRequest {

    public AppLogUploadRequest(Context context) {
        super(context);
    }

    public AppLogUploadRequest setAppLogs(List<AppLog> appLogs) {
        parameters.put("appLogs", appLogs);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/appLog/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
