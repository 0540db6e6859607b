package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询定制任务车辆的出车里程：MilesInfoResult
 */
public class StartMilesRequest extends BaseRequest {

    public StartMilesRequest(Context context, String serial, String vehicleCode, String deptCode) {
        super(context);
        parameters.put("serial", serial);
        parameters.put("vehicleCode", vehicleCode);
        parameters.put("deptCode", deptCode);
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTask/queryStartMiles";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
