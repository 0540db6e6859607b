package com.sf.library.network.request;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

/**
 * 旧名字的请求基类，同 {@link BaseRequest}。
 */
public abstract class BaseRequestHelper extends BaseRequest {

    public BaseRequestHelper(Context context) {
        super(context);
    }
}
