package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 为账号补录身份证号
 */
public class UploadIdentityCardRequest extends BaseRequest {

    public UploadIdentityCardRequest(Context context) {
        super(context);
    }

    public UploadIdentityCardRequest setParameters(String accountId, String idCardNum) {
        parameters.put("accountId", accountId);
        parameters.put("idCardNum", idCardNum);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/user/uploadIdCard";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
