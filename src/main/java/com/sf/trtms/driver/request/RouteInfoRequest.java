package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询司机执行中任务的路线信息：[RouteInfo]
 */
public class RouteInfoRequest extends BaseRequest {

    public RouteInfoRequest(Context context) {
        super(context);
    }

    public RouteInfoRequest setAccount(String account) {
        parameters.put("account", account);
        return this;
    }

    public RouteInfoRequest setUserCode(String userCode) {
        parameters.put("userCode", userCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryRouteInfo";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
