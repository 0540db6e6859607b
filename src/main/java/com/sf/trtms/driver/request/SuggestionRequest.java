package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 提交意见反馈
 */
public class SuggestionRequest extends BaseRequest {

    public SuggestionRequest(Context context) {
        super(context);
    }

    public SuggestionRequest setParams(String content, String mobile, String account, long submitTime, Integer type,
                                       Boolean anonymous, Integer roleType, Integer level) {
        parameters.put("content", content);
        parameters.put("mobile", mobile);
        parameters.put("account", account);
        parameters.put("submitTime", submitTime);
        parameters.put("type", type);
        parameters.put("anonymous", anonymous);
        parameters.put("roleType", roleType);
        parameters.put("level", level);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/suggestion/submit";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
