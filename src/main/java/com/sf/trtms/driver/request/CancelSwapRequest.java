package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 撤销审批中的异常换车
 */
public class CancelSwapRequest extends BaseRequest {

    public CancelSwapRequest(Context context) {
        super(context);
    }

    public CancelSwapRequest setTaskId(long taskId) {
        parameters.put("taskId", taskId);
        return this;
    }

    /**
     * 最近完成的子任务
     */
    public CancelSwapRequest setLastStep(long childTaskId) {
        parameters.put("childTaskId", childTaskId);
        return this;
    }

    public CancelSwapRequest setDeptCode(String deptCode) {
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/changeVehicle/cancel";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
