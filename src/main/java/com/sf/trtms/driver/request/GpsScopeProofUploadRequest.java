package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.model.GpsScopeProof;

import java.util.Map;

/**
 * 上传不在网点围栏内时扫网点二维码所得的到场凭证
 */
public class GpsScopeProofUploadRequest extends BaseRequest {

    public GpsScopeProofUploadRequest(Context context) {
        super(context);
    }

    public GpsScopeProofUploadRequest setProof(GpsScopeProof proof) {
        parameters.put("proof", proof);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/driverTaskLog/gpsScopeProof";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
