package com.sf.network.aidl;

import android.os.Binder;

/**
 * 推送服务对应用开放的接口；Stub 即 SfPushService.onBind 返回的 Binder。
 */
public interface IPushService {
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

    abstract class Stub extends Binder implements IPushService {
    }
}
