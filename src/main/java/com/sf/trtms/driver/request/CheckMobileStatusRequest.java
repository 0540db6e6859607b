package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询手机号的账号状态：{userType（3 未注册）, userStatus（0 未激活）}
 */
public class CheckMobileStatusRequest extends BaseRequest {

    public CheckMobileStatusRequest(Context context) {
        super(context);
    }

    public CheckMobileStatusRequest setParams(String mobile) {
        parameters.put("mobile", mobile);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/checkMobileStatus";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
