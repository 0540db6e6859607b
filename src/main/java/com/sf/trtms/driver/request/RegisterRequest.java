package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 注册：手机号、密码、短信验证码与身份证件号；验证码错误或证件号已用时服务器拒绝
 */
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(Context context) {
        super(context);
    }

    public RegisterRequest setParams(String mobile, String password, String validateCode, String idCardNum) {
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("validateCode", validateCode);
        parameters.put("idCardNum", idCardNum);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/register";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
