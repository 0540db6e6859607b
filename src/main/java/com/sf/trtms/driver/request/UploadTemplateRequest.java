package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;

import java.util.Map;

/**
 * 把新建的自定义任务模板存到服务器，服务器答模板所属的网点 deptCode；同一司机已有同样的模板时被拒绝
 */
public class UploadTemplateRequest extends BaseRequest {

    public UploadTemplateRequest(Context context) {
        super(context);
    }

    public UploadTemplateRequest setTemplate(CustomizeTaskTemplate template) {
        parameters.put("template", template);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskTemplate/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
