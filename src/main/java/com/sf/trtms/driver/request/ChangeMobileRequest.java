package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 修改手机号：原手机号、新手机号、发到新手机号的验证码与身份证件号
 */
public class ChangeMobileRequest extends BaseRequest {

    public ChangeMobileRequest(Context context) {
        super(context);
    }

    public ChangeMobileRequest withParams(String mobile, String newMobile, String validateCode, String idCardNum) {
        parameters.put("mobile", mobile);
        parameters.put("newMobile", newMobile);
        parameters.put("validateCode", validateCode);
        parameters.put("idCardNum", idCardNum);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/changeMobile";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
