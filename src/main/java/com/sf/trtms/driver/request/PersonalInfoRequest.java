package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 查询当前司机的司机资料（TempDriverInfo）
 */
public class PersonalInfoRequest extends BaseRequest {

    public PersonalInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/tempDriver/queryInfo";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("username", DriverPrefs.getUserName(context));
        return parameters;
    }
}
