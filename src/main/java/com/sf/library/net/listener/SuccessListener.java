package com.sf.library.net.listener;

import com.sf.library.net.response.Response;

/**
 * 服务器返回成功时回调（主线程）。
 */
public interface SuccessListener {
    void onSuccess(Response response);
}
