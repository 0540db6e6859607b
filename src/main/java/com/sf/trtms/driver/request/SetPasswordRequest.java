package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 修改密码：旧密码不对时服务器拒绝
 */
public class SetPasswordRequest extends BaseRequest {

    public SetPasswordRequest(Context context) {
        super(context);
    }

    public SetPasswordRequest setParams(String username, String password, String oldPassword) {
        parameters.put("username", username);
        parameters.put("password", password);
        parameters.put("oldPassword", oldPassword);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/modifyPassword";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
