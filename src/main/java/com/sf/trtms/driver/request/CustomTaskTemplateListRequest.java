package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 一页司机的自定义任务模板（每页 10 条，页码从 1 起）；过了最后一页服务器不答数据
 */
public class CustomTaskTemplateListRequest extends BaseRequest {

    public CustomTaskTemplateListRequest(Context context, String userName, int pageIndex) {
        super(context);
        parameters.put("username", userName);
        parameters.put("page", pageIndex);
        parameters.put("pageSize", 10);
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskTemplate/query";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
