package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.SwapNormalReqParam;
import com.sf.trtms.driver.support.bean.SwapRequestParam;

import java.util.Map;

/**
 * 提交换车：正常换车（换入车辆、封签、里程）或异常换车（原因、说明，待审批）
 */
public class SwapVehicleRequest extends BaseRequest {
    private final boolean normal;

    public SwapVehicleRequest(Context context, SwapRequestParam param) {
        super(context);
        normal = param instanceof SwapNormalReqParam;
        parameters.put("swap", param);
    }

    @Override
    protected String initUrl() {
        return normal ? "/resource/changeVehicle/normal" : "/resource/changeVehicle/abnormal";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
