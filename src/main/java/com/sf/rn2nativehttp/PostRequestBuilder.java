package com.sf.rn2nativehttp;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * RN 页面发往服务器的请求：url 为服务器上的路径，参数为 JS 给出的 JSON 原文
 */
public class PostRequestBuilder extends BaseRequest {
    private String url;
    private String params;

    public PostRequestBuilder(Context context) {
        super(context);
    }

    public PostRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public PostRequestBuilder setParams(String params) {
        this.params = params;
        return this;
    }

    @Override
    protected String initUrl() {
        return url;
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }

    @Override
    protected String initBody() {
        return params;
    }
}
