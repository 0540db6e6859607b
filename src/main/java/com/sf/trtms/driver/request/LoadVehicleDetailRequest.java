package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询车辆最近一次的行车明细（上次收车里程）：DriveVehicleDetail
 */
public class LoadVehicleDetailRequest extends BaseRequest {

    public LoadVehicleDetailRequest(Context context) {
        super(context);
    }

    public LoadVehicleDetailRequest setDeptCode(String deptCode) {
        parameters.put("deptCode", deptCode);
        return this;
    }

    public LoadVehicleDetailRequest setVehicleCode(String vehicleCode) {
        parameters.put("vehicleCode", vehicleCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driveVehicleDetail/queryLast";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
