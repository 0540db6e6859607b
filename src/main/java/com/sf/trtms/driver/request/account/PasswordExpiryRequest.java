package com.sf.trtms.driver.request.account;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 查询当前账号的密码过期日期：{pwdExpireDate, serverTime}
 */
public class PasswordExpiryRequest extends BaseRequest {

    public PasswordExpiryRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/user/queryPwdExpireDate";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("username", DriverPrefs.getUserName(context));
        return parameters;
    }
}
