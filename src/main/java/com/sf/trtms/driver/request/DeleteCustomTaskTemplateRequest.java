package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 删除服务器上的一个自定义任务模板；服务器没有它时以 "EMPTY" 拒绝
 */
public class DeleteCustomTaskTemplateRequest extends BaseRequest {

    public DeleteCustomTaskTemplateRequest(Context context, String serial, String deptCode) {
        super(context);
        parameters.put("serial", serial);
        parameters.put("deptCode", deptCode);
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskTemplate/delete";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
