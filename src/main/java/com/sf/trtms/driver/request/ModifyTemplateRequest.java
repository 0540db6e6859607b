package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;

import java.util.Map;

/**
 * 修改服务器上的一个自定义任务模板（按 serial）
 */
public class ModifyTemplateRequest extends BaseRequest {

    public ModifyTemplateRequest(Context context, CustomizeTaskTemplate template) {
        super(context);
        parameters.put("template", template);
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskTemplate/modify";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
