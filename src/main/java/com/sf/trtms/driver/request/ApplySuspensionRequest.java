package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 申请停运：执行中的任务停在当前步骤，待审批
 */
public class ApplySuspensionRequest extends BaseRequest {

    public ApplySuspensionRequest(Context context) {
        super(context);
    }

    public ApplySuspensionRequest setParams(long taskId, String deptCode, String nextDeptCode, int operateType,
                                            String reason) {
        parameters.put("taskId", taskId);
        parameters.put("deptCode", deptCode);
        parameters.put("nextDeptCode", nextDeptCode);
        parameters.put("operateType", operateType);
        parameters.put("reason", reason);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/applyStop/apply";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
