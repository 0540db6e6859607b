package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询服务器时间：{time, timeStr}
 */
public class ServerTimeRequest extends BaseRequest {

    public ServerTimeRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/serverTime/query";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
