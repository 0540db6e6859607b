package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询任务车辆的里程信息（开始公里数、换班公里数）
 */
public class MilesInfoRequest extends BaseRequest {

    public MilesInfoRequest(Context context, long taskId, String deptCode, String vehicleNumber) {
        super(context);
        parameters.put("taskId", taskId);
        parameters.put("deptCode", deptCode);
        parameters.put("vehicleNumber", vehicleNumber);
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/queryMilesInfo";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
