package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.CommonTaskAbnormalReport;

import java.util.Map;

/**
 * 上报任务异常（照片、录音已上传，带服务器路径）
 */
public class UploadAbnormalReportRequest extends BaseRequest {

    public UploadAbnormalReportRequest(Context context) {
        super(context);
    }

    public UploadAbnormalReportRequest setParams(CommonTaskAbnormalReport report, String deptCode) {
        parameters.put("abnormity", report);
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/abnormity/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
