package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 忘记密码：凭身份证件号、手机号与短信验证码设置新密码
 */
public class RegisterRequest2 extends BaseRequest {

    public RegisterRequest2(Context context) {
        super(context);
    }

    public RegisterRequest2 setParams(String idCardNum, String mobile, String password, String validateCode) {
        parameters.put("idCardNum", idCardNum);
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("validateCode", validateCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/resetPassword";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
