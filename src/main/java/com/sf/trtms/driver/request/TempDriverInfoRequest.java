package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 查询当前司机是否已有司机资料：{isExist, idCardNum}
 */
public class TempDriverInfoRequest extends BaseRequest {

    public TempDriverInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/tempDriver/queryIsExist";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("username", DriverPrefs.getUserName(context));
        return parameters;
    }
}
