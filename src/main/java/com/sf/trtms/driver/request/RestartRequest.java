package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.ApprovedRestartParam;

import java.util.Map;

/**
 * 异常换车被驳回后补录换车信息并重新发车
 */
public class RestartRequest extends BaseRequest {

    public RestartRequest(Context context) {
        super(context);
    }

    public RestartRequest setParam(ApprovedRestartParam param) {
        parameters.put("restart", param);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/changeVehicle/restart";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
