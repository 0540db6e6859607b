package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;

import java.util.Map;

/**
 * 提交一条行车明细（里程、加油、充电、路桥费等）
 */
public class DriveVehicleDetailRequest extends BaseRequest {

    public DriveVehicleDetailRequest(Context context) {
        super(context);
    }

    public DriveVehicleDetailRequest setDetail(DriveVehicleDetail detail) {
        parameters.put("detail", detail);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driveVehicleDetail/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
