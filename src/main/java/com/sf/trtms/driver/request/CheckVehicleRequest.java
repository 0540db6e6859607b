package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 校验车牌（车辆编码）是否为登记的车辆，未登记的被拒绝
 */
public class CheckVehicleRequest extends BaseRequest {

    public CheckVehicleRequest(Context context) {
        super(context);
    }

    public CheckVehicleRequest setVehicleCode(String vehicleCode) {
        parameters.put("vehicleCode", vehicleCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/vehicle/check";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
