package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.trtms.driver.support.bean.ChangeShifts;

import java.util.Map;

/**
 * 换班：把执行中的任务交给另一位司机，答 ChangeShiftsResult
 */
public class ChangeShiftsRequest extends BaseRequest {

    public ChangeShiftsRequest(Context context) {
        super(context);
    }

    public ChangeShiftsRequest setShifts(ChangeShifts shifts) {
        parameters.put("shifts", shifts);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/changeShifts/submit";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
