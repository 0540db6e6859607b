package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.model.DriverProfileData;

import java.util.Map;

/**
 * 提交司机档案（证件照片地址、姓名、身份证号、准驾车型）待审核
 */
public class CommitDataRequest extends BaseRequest {
    private DriverProfileData data;

    public CommitDataRequest(Context context) {
        super(context);
    }

    public CommitDataRequest setData(DriverProfileData data) {
        this.data = data;
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/tempDriver/commitData";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("username", DriverPrefs.getUserName(context));
        parameters.put("data", data);
        return parameters;
    }
}
