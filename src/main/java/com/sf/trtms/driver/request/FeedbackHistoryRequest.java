package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/**
 * 查询当前账号提交过的意见反馈（FeedbackInformation 列表）
 */
public class FeedbackHistoryRequest extends BaseRequest {

    public FeedbackHistoryRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/suggestion/queryHistory";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("account", DriverPrefs.getDriverAccount(context));
        return parameters;
    }
}
