package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 接班：当前司机接过交给他的任务
 */
public class TakeShiftRequest extends BaseRequest {

    public TakeShiftRequest(Context context) {
        super(context);
        parameters.put("account", DriverPrefs.getDriverAccount(context));
    }

    public TakeShiftRequest setParams(long taskId, String deptCode) {
        parameters.put("taskId", taskId);
        parameters.put("deptCode", deptCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTask/takeShift";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
