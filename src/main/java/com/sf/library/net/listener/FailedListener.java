package com.sf.library.net.listener;

/**
 * 服务器拒绝请求时回调（主线程），带服务器的错误码和说明。
 */
public interface FailedListener {
    void onFailed(String code, String message);
}
