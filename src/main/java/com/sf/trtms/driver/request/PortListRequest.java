package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询一个需求单的卸货口：[DischargePort]
 */
public class PortListRequest extends BaseRequest {

    public PortListRequest(Context context, String requireId) {
        super(context);
        parameters.put("requireId", requireId);
    }

    @Override
    protected String initUrl() {
        return "/resource/dischargePort/queryByRequireId";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
