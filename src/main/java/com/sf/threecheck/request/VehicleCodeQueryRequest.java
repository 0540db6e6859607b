package com.sf.threecheck.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/** Looks a vehicle up by its plate for the driver's account; the answer is the vehicle (SFVehicle). */
public class VehicleCodeQueryRequest extends BaseRequest {

    private final String account;
    private final String vehicleCode;

    public VehicleCodeQueryRequest(Context context, String account, String vehicleCode) {
        super(context);
        this.account = account;
        this.vehicleCode = vehicleCode;
    }

    @Override
    protected String initUrl() {
        return "/resource/vehicle/queryByVehicleCode";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("account", account);
        parameters.put("vehicleCode", vehicleCode);
        return parameters;
    }
}
