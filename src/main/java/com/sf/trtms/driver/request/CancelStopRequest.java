package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 撤销审批中的停运申请
 */
public class CancelStopRequest extends BaseRequest {

    public CancelStopRequest(Context context) {
        super(context);
    }

    public CancelStopRequest setTaskId(long taskId) {
        parameters.put("taskId", taskId);
        return this;
    }

    public CancelStopRequest setDeptCode(String deptCode) {
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/applyStop/cancel";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
