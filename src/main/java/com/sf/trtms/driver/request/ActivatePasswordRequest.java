package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 激活未激活的账号：手机号、新密码与短信验证码
 */
public class ActivatePasswordRequest extends BaseRequest {

    public ActivatePasswordRequest(Context context) {
        super(context);
    }

    public ActivatePasswordRequest setParams(String mobile, String password, String validateCode) {
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("validateCode", validateCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/activate";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
