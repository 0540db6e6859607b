package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.model.LocationInfo;

import java.util.Map;

/**
 * 在服务器上按模板新建一个执行中的自定义任务，带上司机当时的位置
 */
public class CreateTaskRequest extends BaseRequest {

    public CreateTaskRequest(Context context) {
        super(context);
    }

    public CreateTaskRequest create(CustomizeTask task, LocationInfo location) {
        parameters.put("task", task);
        parameters.put("isCopilot", task.getIsCopilot()); // transient: gson leaves it out of the task
        parameters.put("longitude", location.getLongitude());
        parameters.put("latitude", location.getLatitude());
        parameters.put("address", location.getAddress());
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTask/create";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
