package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 交班：当前司机把执行中的任务交给副驾驶
 */
public class HandOverRequest extends BaseRequest {

    public HandOverRequest(Context context) {
        super(context);
        parameters.put("account", DriverPrefs.getDriverAccount(context));
    }

    public HandOverRequest setParams(String deptCode, long taskId) {
        parameters.put("deptCode", deptCode);
        parameters.put("taskId", taskId);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/handOver";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
