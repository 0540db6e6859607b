package com.sf.threecheck.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;
import com.sf.threecheck.other.ThreeCheck;

import java.util.Map;

/** Submits a vehicle inspection. */
public class ThreeCheckUploadRequest extends BaseRequest {

    private final ThreeCheck threeCheck;

    public ThreeCheckUploadRequest(Context context, ThreeCheck threeCheck) {
        super(context);
        this.threeCheck = threeCheck;
    }

    @Override
    protected String initUrl() {
        return "/resource/threeCheck/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        parameters.put("threeCheck", threeCheck);
        return parameters;
    }
}
