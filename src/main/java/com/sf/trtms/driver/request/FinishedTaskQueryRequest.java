package com.sf.trtms.driver.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.FinishedTaskReqParam;

import java.util.Map;

/**
 * 按 {@link FinishedTaskReqParam} 查询已完成任务的请求。
 */
public abstract class FinishedTaskQueryRequest extends BaseRequest {
    private FinishedTaskReqParam param;

    public FinishedTaskQueryRequest(Context context) {
        super(context);
    }

    public FinishedTaskQueryRequest withParam(FinishedTaskReqParam param) {
        this.param = param;
        return this;
    }

    @Override
    protected Map<String, Object> initParameters() {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        parameters.putAll(gson.<Map<String, Object>>fromJson(gson.toJson(param),
                new TypeToken<Map<String, Object>>() {
                }.getType()));
        return parameters;
    }
}
