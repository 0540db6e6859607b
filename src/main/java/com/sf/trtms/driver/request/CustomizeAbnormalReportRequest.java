package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.CustomizeTaskAbnormalReport;

import java.util.Map;

/**
 * 上报自定义任务的异常
 */
public class CustomizeAbnormalReportRequest extends BaseRequest {

    public CustomizeAbnormalReportRequest(Context context) {
        super(context);
    }

    public CustomizeAbnormalReportRequest setReport(CustomizeTaskAbnormalReport report) {
        parameters.put("abnormity", report);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTask/abnormity/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
