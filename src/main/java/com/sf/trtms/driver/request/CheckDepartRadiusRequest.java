package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.model.LocationInfo;

import java.util.Map;

/**
 * 检查当前定位是否在下一个网点的围栏内：CheckDepartRadiusResult
 */
public class CheckDepartRadiusRequest extends BaseRequest {

    public CheckDepartRadiusRequest(Context context) {
        super(context);
    }

    public CheckDepartRadiusRequest setLocation(LocationInfo location) {
        parameters.put("latitude", location.getLatitude());
        parameters.put("longitude", location.getLongitude());
        return this;
    }

    public CheckDepartRadiusRequest setChildTaskId(String childTaskId) {
        parameters.put("childTaskId", childTaskId);
        return this;
    }

    public CheckDepartRadiusRequest setDeptCode(String deptCode) {
        parameters.put("deptCode", deptCode);
        return this;
    }

    public CheckDepartRadiusRequest setTaskId(long taskId) {
        parameters.put("taskId", taskId);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTaskLog/checkDepartRadius";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
