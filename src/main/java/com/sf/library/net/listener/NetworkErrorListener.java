package com.sf.library.net.listener;

/**
 * 连不上服务器时回调（主线程）。
 */
public interface NetworkErrorListener {
    void onNetworkError(String code, String message);
}
