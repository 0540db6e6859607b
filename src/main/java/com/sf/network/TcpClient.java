package com.sf.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.network.service.PushCallback;
import com.sf.push.model.MessageSend;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushHeartbeat;
import com.tencent.mars.link.AbstractMars;
import com.tencent.mars.link.MqttDataHandler;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送长连接客户端：连接（connect 帧，应答里取频道 ID）后发 start 帧开始接收推送，之后以心跳保持；
 * 收到的业务消息去重后以广播 com_sf_tcp_push_action 交给应用，并向服务器确认。
 */
public class TcpClient extends AbstractMars implements TcpRecvPushListener, TcpTaskManager {
    private static final String TAG = "TcpClient";
    public static final String ACTION_PUSH = "com_sf_tcp_push_action";
    /** 账号在另一台设备登录 */
    public static final byte TYPE_KICK_OUT = 101;
    private static final byte DEVICE_TYPE_ANDROID = 1;

    private final MqttDataHandler dataHandler = new MqttDataHandler(this, this);
    private final Set<String> topics = new LinkedHashSet<>();
    private volatile boolean started;
    private volatile boolean enabled = true;

    public TcpClient(Context context, PushConfig config) {
        super(context, config);
        ChannelIdStore.getInstance().init(context);
        PushMessageFilter.INSTANCE.init(context);
    }

    private int appId() {
        return getConfig().getAppId();
    }

    private String channelId() {
        return ChannelIdStore.getInstance().getChannelId();
    }

    @Override
    protected Task getConnTask() {
        return new Task() {
            @Override
            protected MqttWireMessage buildRequest() {
                final MqttPushConnect connect = new MqttPushConnect();
                connect.setAppId(appId());
                connect.setDeviceType(DEVICE_TYPE_ANDROID);
                connect.setChannelId(channelId());
                return connect;
            }

            @Override
            public void onRspSuccess(MqttWireMessage response) {
                if (!(response instanceof MqttPushConnectAck)) {
                    return;
                }
                final MqttPushConnectAck ack = (MqttPushConnectAck) response;
                dataHandler.handleCResponse(ack);
                if (ack.getReturnCode() == 0) {
                    if (!TextUtils.isEmpty(ack.getChannelId())) {
                        ChannelIdStore.getInstance().setChannelId(ack.getChannelId());
                    }
                    if (enabled) {
                        connect(null);
                    }
                }
            }
        };
    }

    @Override
    protected Task getHeartbeatTask() {
        return new Task() {
            @Override
            protected MqttWireMessage buildRequest() {
                final MqttPushHeartbeat heartbeat = new MqttPushHeartbeat();
                heartbeat.setAppId(appId());
                heartbeat.setChannelIds(channelId());
                return heartbeat;
            }

            @Override
            public void onRspSuccess(MqttWireMessage response) {
                Log.d(TAG, "heartbeat answered: %s", response);
            }
        };
    }

    @Override
    protected boolean isMqttConnected() {
        return started;
    }

    @Override
    protected void onTcpConnecFail() {
        started = false;
    }

    private void sendCommand(final MqttWireMessage request, final PushCallback callback) {
        send(new Task() {
            @Override
            protected MqttWireMessage buildRequest() {
                return request;
            }

            @Override
            public void onRspSuccess(MqttWireMessage response) {
                dataHandler.handleCResponse(response);
                if (response instanceof MqttPushRootAck) {
                    final MqttPushRootAck ack = (MqttPushRootAck) response;
                    if (request instanceof MqttPushStart) {
                        started = ack.getReturnCode() == 0;
                    }
                    if (callback != null) {
                        callback.onResult(ack.getReturnCode(), ack.getResultJson());
                    }
                }
            }
        });
    }

    public void connect(PushCallback callback) {
        enabled = true;
        final MqttPushStart start = new MqttPushStart();
        start.setAppId(appId());
        start.setChannelId(channelId());
        sendCommand(start, callback);
    }

    public void disconnect(PushCallback callback) {
        enabled = false;
        started = false;
        final MqttPushStop stop = new MqttPushStop();
        stop.setAppId(appId());
        stop.setChannelId(channelId());
        sendCommand(stop, callback);
    }

    public synchronized void subscribe(String topic, PushCallback callback) {
        topics.add(topic);
        bindTags(callback);
    }

    public synchronized void unsubscribe(String topic, PushCallback callback) {
        topics.remove(topic);
        bindTags(callback);
    }

    private void bindTags(PushCallback callback) {
        final MqttPushBindTags bindTags = new MqttPushBindTags();
        bindTags.setAppId(appId());
        bindTags.setChannelId(channelId());
        bindTags.setTags(TextUtils.join(",", topics));
        sendCommand(bindTags, callback);
    }

    public void ackMessage(long messageId) {
        ackMessage(messageId, true);
    }

    @Override
    public void ackMessage(long messageId, boolean byApp) {
        Log.d(TAG, "ackMessage messageId:%s byApp:%s", messageId, byApp);
        final MqttPushConfirm confirm = new MqttPushConfirm();
        confirm.setAppId(appId());
        confirm.setChannelId(channelId());
        confirm.setMessageIds(String.valueOf(messageId));
        sendCommand(confirm, null);
    }

    public boolean isConnected() {
        return started;
    }

    @Override
    public void reconnect() {
        started = false;
        reConn(true);
    }

    public void release() {
        onDestroy();
    }

    @Override
    public void onRecvPush(MqttPushMessage pushMessage) {
        dataHandler.handlePushMessage(pushMessage);
    }

    @Override
    public void onPushMessage(MqttPushMessage message) {
        deliver(message.getMessageId(), message.getMessageType(), message.getContent());
        ackMessage(message.getMessageId(), false);
    }

    @Override
    public void onCmdMessage(MqttPushMessage message) {
        deliver(message.getMessageId(), message.getMessageType(), message.getContent());
    }

    @Override
    public void onHostsUpdate() {
        reconnect();
    }

    @Override
    public void onAliasRebind() {
        deliver(0, TYPE_KICK_OUT, "");
    }

    private void deliver(long messageId, byte type, String content) {
        final Intent intent = new Intent(ACTION_PUSH);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("result", new MessageSend(messageId, type, content));
        getContext().sendBroadcast(intent);
    }
}
