package com.sf.network;

/**
 * 长连接的任务控制：确认消息、重新连接、换服务器地址。
 */
public interface TcpTaskManager {
    void ackMessage(long messageId, boolean byApp);

    void reconnect();

    PushConfig getConfig();

    void reConn(boolean autoReset);
}
