package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询一个自定义任务模板是否已在服务器上删除：QueryResult.isDelete
 */
public class CheckTemplateRequest extends BaseRequest {

    public CheckTemplateRequest(Context context, String serial, String deptCode) {
        super(context);
        parameters.put("serial", serial);
        parameters.put("deptCode", deptCode);
    }

    @Override
    protected String initUrl() {
        return "/resource/customizeTaskTemplate/check";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
