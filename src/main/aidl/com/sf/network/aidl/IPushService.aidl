package com.sf.network.aidl;

/**
 * 推送服务对应用开放的接口；Stub 即 SfPushService.onBind 返回的 Binder，推送服务在另一进程时应用拿到的是其代理。
 */
interface IPushService {
    void subscribe(String topic);

    void unsubscribe(String topic);

    void connect();

    void disconnect();

    void ackMessage(long id);

    String getClientId();

    boolean isConnected();

    void setReleaseHosts(String releaseHosts);

    void setKeepAlive(boolean enable);

    void setForeground(int isForeground);
}
