package com.sf.threecheck.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.common.DriverPrefs;

import java.util.Map;

/** One page (of 6, newest first) of the driver's past inspections of a type: "01" dispatch, "02" collect. */
public class ThreeCheckRequest extends BaseRequest {

    private String checkType;
    private int pageNum;

    public ThreeCheckRequest(Context context) {
        super(context);
    }

    public ThreeCheckRequest setCheckType(String checkType) {
        this.checkType = checkType;
        return this;
    }

    public ThreeCheckRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/threeCheck/query";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("userCode", DriverPrefs.getUserCode(context));
        parameters.put("checkType", checkType);
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 6);
        return parameters;
    }
}
