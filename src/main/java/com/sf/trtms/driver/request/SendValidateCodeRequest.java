package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 向手机号发送短信验证码
 */
public class SendValidateCodeRequest extends BaseRequest {

    public SendValidateCodeRequest(Context context) {
        super(context);
    }

    public SendValidateCodeRequest setPhoneNumber(String mobile) {
        parameters.put("mobile", mobile);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/sendValidateCode";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
