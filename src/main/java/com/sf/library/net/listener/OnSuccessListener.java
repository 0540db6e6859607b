package com.sf.library.net.listener;

import com.sf.library.net.response.BaseResponse;

/**
 * 旧写法的成功回调，收到的是 {@link BaseResponse}。
 */
public interface OnSuccessListener {
    void onSuccess(BaseResponse response);
}
