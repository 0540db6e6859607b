package com.sf.threecheck.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/** Checks that a vehicle may be used for the driver's task (an employee's company vehicle, or the driver's own). */
public class VehicleCheckRequest extends BaseRequest {

    private Long driverTaskId;
    private String vehicleCode;
    private String deptCode;

    public VehicleCheckRequest(Context context) {
        super(context);
    }

    public VehicleCheckRequest setDriverTaskId(Long driverTaskId) {
        this.driverTaskId = driverTaskId;
        return this;
    }

    public VehicleCheckRequest setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    public VehicleCheckRequest setDeptCode(String deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    @Override
    protected String initUrl() {
        return DriverPrefs.isEmployeeAccount(context) ? "/resource/driverTaskLog/check/sfVehicle"
                : "/resource/driverTaskLog/check/myVehicle";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("driverTaskId", driverTaskId);
        parameters.put("vehicleCode", vehicleCode);
        parameters.put("deptCode", deptCode);
        return parameters;
    }
}
