package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 告诉服务器它所要求的时间段的日志上传的结果：成功时给出文件名与地址，失败时给出原因
 */
public class ConfirmLogUploadRequest extends BaseRequest {

    public ConfirmLogUploadRequest(Context context) {
        super(context);
    }

    public ConfirmLogUploadRequest configure(long startTime, long endTime, boolean success, long uploadTime,
                                             String logName, String logUrl, String errMsg) {
        parameters.put("username", DriverPrefs.getDriverAccount(context));
        parameters.put("startTime", startTime);
        parameters.put("endTime", endTime);
        parameters.put("success", success);
        parameters.put("uploadTime", uploadTime);
        parameters.put("logName", logName);
        parameters.put("logUrl", logUrl);
        parameters.put("errMsg", errMsg);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/appLog/confirmUpload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
