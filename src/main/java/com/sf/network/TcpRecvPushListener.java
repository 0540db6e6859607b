package com.sf.network;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

/**
 * 长连接上收到、需交给应用的推送。
 */
public interface TcpRecvPushListener {
    /** 业务消息（类型 1），已滤掉重复的 messageId */
    void onPushMessage(MqttPushMessage message);

    /** 指令消息（类型 11） */
    void onCmdMessage(MqttPushMessage message);

    /** 服务器地址更新（ym-upd） */
    void onHostsUpdate();

    /** 别名已绑定到另一个频道：账号在另一台设备登录 */
    void onAliasRebind();
}
