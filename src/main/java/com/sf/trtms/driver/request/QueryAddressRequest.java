package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 查询网点代码的地址与经纬度：{address, longitude, latitude}；不认识的网点没有地址
 */
public class QueryAddressRequest extends BaseRequest {

    public QueryAddressRequest(Context context) {
        super(context);
    }

    public QueryAddressRequest setZoneCode(String zoneCode) {
        parameters.put("zoneCode", zoneCode);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/resource/zone/queryAddress";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
