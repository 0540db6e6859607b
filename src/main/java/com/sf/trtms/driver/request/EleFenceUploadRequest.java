package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.support.bean.RouteInfo;

import java.util.Map;

/**
 * 上传进入（pointType 1）或离开（2）电子围栏的位置
 */
public class EleFenceUploadRequest extends BaseRequest {

    public EleFenceUploadRequest(Context context) {
        super(context);
    }

    public EleFenceUploadRequest setFenceParams(RouteInfo routeInfo, double longitude, double latitude, int distance,
                                                double refLongitude, double refLatitude, long locateTime,
                                                String deptCode, String childTaskId, int pointType) {
        parameters.put("username", DriverPrefs.getDriverAccount(context));
        parameters.put("driverTaskId", routeInfo.getBaseInfo().getId());
        parameters.put("serial", routeInfo.getBaseInfo().getSerial());
        parameters.put("longitude", longitude);
        parameters.put("latitude", latitude);
        parameters.put("distance", distance);
        parameters.put("refLongitude", refLongitude);
        parameters.put("refLatitude", refLatitude);
        parameters.put("locateTime", locateTime);
        parameters.put("deptCode", deptCode);
        parameters.put("childTaskId", childTaskId);
        parameters.put("pointType", pointType);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTaskLog/eleFence";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
