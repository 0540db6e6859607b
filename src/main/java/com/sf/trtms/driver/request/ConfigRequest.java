package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询服务器下发的配置项：[{keyName, configurationValue}]
 */
public class ConfigRequest extends BaseRequest {

    public ConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/configuration/queryAll";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
