package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询一个任务的路线详情：RouteInfo
 */
public class TaskDetailRequest extends BaseRequest {

    public TaskDetailRequest(Context context) {
        super(context);
    }

    public TaskDetailRequest setParams(Long driverTaskId, String deptCode) {
        parameters.put("driverTaskId", driverTaskId);
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryTaskDetail";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
