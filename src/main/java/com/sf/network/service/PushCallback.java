package com.sf.network.service;

/**
 * 推送指令（连接、断开、订阅）的服务器应答。
 */
public interface PushCallback {
    void onResult(int returnCode, String resultJson);
}
