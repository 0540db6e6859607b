package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 提交当前司机的司机资料待审核
 */
public class ProfileRequest extends BaseRequest {

    public ProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/tempDriver/submit";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("username", DriverPrefs.getUserName(context));
        return parameters;
    }
}
