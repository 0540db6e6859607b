package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 登录：账号不存在或密码错误时服务器拒绝；成功时答复用户信息（UserInfo）。
 */
public class LoginRequest extends BaseRequest {

    public LoginRequest(Context context) {
        super(context);
    }

    public LoginRequest setAccount(String account, String password) {
        parameters.put("account", account);
        parameters.put("password", password);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/login";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
