package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询一个自定义任务的路线详情：RouteInfo
 */
public class RouteDetailRequest extends BaseRequest {

    public RouteDetailRequest(Context context) {
        super(context);
    }

    public RouteDetailRequest load(String serial, String deptCode) {
        parameters.put("serial", serial);
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTask/queryRouteDetail";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
