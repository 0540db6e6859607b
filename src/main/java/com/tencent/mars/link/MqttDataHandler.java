/*
 * Routes decoded MQTT push messages and server acks to the app listener and the TCP task manager.
 * handlePushMessage branches on message type. App messages are deduplicated by message id through
 * PushMessageFilter and command messages are forwarded. Confirm messages are acked, and their JSON
 * content is inspected for alias or host-update notices; one type triggers a reconnect.
 * handleCResponse sends non-zero root acks and every connect ack to a ResultDispatcher decision,
 * which either reconnects or switches the release host taken from the ack's JSON.
 */
package com.tencent.mars.link;

import com.sf.network.ChannelIdStore;
import com.sf.network.JsonMapper;
import com.sf.network.PushMessageFilter;
import com.sf.network.ResultDispatcher;
import com.sf.network.TcpRecvPushListener;
import com.sf.network.TcpTaskManager;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.util.StringUtils;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class MqttDataHandler {

    private final static String          TAG = "CMqttDataHandler";



    private final TcpRecvPushListener tcpRecvPushListener;
    private final TcpTaskManager tcpTaskManager;

    public MqttDataHandler(TcpRecvPushListener tcpRecvPushListener, TcpTaskManager tcpTaskManager) {


        this.tcpRecvPushListener = tcpRecvPushListener;

        this.tcpTaskManager = tcpTaskManager;
    }

    public void handlePushMessage(final MqttPushMessage pushMessage) {
        // Nothing is delivered until the filter is ready; messages that arrive earlier are dropped
        // after a log line, not queued.
        if (PushMessageFilter.INSTANCE.isReady()) {
            if (pushMessage.getMessageType() == 1) {
                // The id is recorded before delivery, so a repeat of the same id is filtered from
                // then on. Without a listener, the id is not recorded.
                if (PushMessageFilter.INSTANCE.contains(pushMessage.getMessageId())) {
                    //已经确认的消息不用再发给APP
                    Log.d(TAG, "app已经确认messageId=" + pushMessage.getMessageId() + " 过滤到不再发送给APP");
                } else {
                    if (tcpRecvPushListener != null) {
                        PushMessageFilter.INSTANCE.add(pushMessage.getMessageId());
                        tcpRecvPushListener.onPushMessage(pushMessage);
                    }
                }
            } else if (pushMessage.getMessageType() == 11) {
                if (tcpRecvPushListener != null) {
                    tcpRecvPushListener.onCmdMessage(pushMessage);
                }
            } else if (pushMessage.getMessageType() == 0) {
                // Type 0 is first acked in the task manager and then parsed like type 10; types
                // not listed here are ignored.
                if (tcpTaskManager != null) {
                    //收到确认的消息
                    tcpTaskManager.ackMessage(pushMessage.getMessageId(), false);
                }
                handleSdkConfirmMsg(pushMessage);

            } else if (pushMessage.getMessageType() == 10) {
                handleSdkConfirmMsg(pushMessage);
            } else if (pushMessage.getMessageType() == 100) {

                if (tcpTaskManager != null) {
                    tcpTaskManager.reconnect();
                }
            }
        } else {
            Log.d(TAG, "pushMsgDao==null");
        }
    }

    private void handleSdkConfirmMsg(MqttPushMessage pushMessage) {
        String content = pushMessage.getContent();
        // Content is JSON with action and content fields. A missing field becomes the string
        // "null" through the + "" concatenation, and that matches no action.
        Map<String, Object> outerMap = JsonMapper.toMap(content);
        String action = outerMap.get("action") + "";
        String actionContent = outerMap.get("content") + "";
        Log.e("action:%s; content:%s", action, actionContent);
        if ("alias-multi".equals(action)) {
            Map<String, Object> contentMap = JsonMapper.toMap(actionContent);
            String serverChannelId = contentMap.get("channelId") + "";//服务端通知里面的当前绑定的通知ChannelId
            // With no local channel id there is nothing to compare, so no rebind notice is raised.
            if (StringUtils.isEmpty(ChannelIdStore.getInstance().getChannelId())) {
                return;
            }
            if (!ChannelIdStore.getInstance().getChannelId().equals(serverChannelId)) {
                onAliasRebeatBindNotice();
            }
        } else if ("ym-upd".equals(action)) {
            onYmUpdNotice();
        }
    }


    private void onYmUpdNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.onHostsUpdate();
        }
    }

    /**
     * 渠道与绑定时的不一致 ，通知
     */
    private void onAliasRebeatBindNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.onAliasRebind();
        }
    }

    public void handleCResponse(MqttWireMessage response) {
        // A root ack with return code 0 is only printed, while a connect ack goes to handleResult
        // whatever its code.
        if (response instanceof MqttPushRootAck) {
            System.out.println("handleCResponse returnCode = " + ((MqttPushRootAck) response).getReturnCode() + " json =" + ((MqttPushRootAck) response).getResultJson());
            if (((MqttPushRootAck) response).getReturnCode() != 0) {
                handleResult(((MqttPushRootAck) response).getReturnCode(), ((MqttPushRootAck) response).getResultJson());
            }
        } else if (response instanceof MqttPushConnectAck) {
            handleResult(((MqttPushConnectAck) response).getReturnCode(), ((MqttPushConnectAck) response).getResultJson());
        }
    }


    /**
     * @param returnCode 错误码
     * @param json       内容
     * @return 错误码返回给应用端
     */
    public int handleResult(int returnCode, String json) {
        Log.e(TAG, "returnCode:%d; resultJson:%s", returnCode, json);
        int[] result = new int[1];
        // ResultDispatcher writes its decision into result[0]: 0 reconnects, 1 replaces the host
        // from json, and any other value only logs.
        ResultDispatcher.dispatch(returnCode, result);
        if (result[0] == 0) {
            tcpTaskManager.reconnect();
        } else if (result[0] == 1) {
            changeIps(json);
        }
        // The returned code is -1 in every case.
        int appErrorCode = -1;
        String errorMsg = "";
        Log.e(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errorMsg);
        return appErrorCode;
    }

    private void changeIps(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                Map<String, Object> outerMap = JsonMapper.toMap(json);
                boolean success = (boolean) outerMap.get("success");
                if (success) {
                    Map<String, Object> innerMap = JsonMapper.toMap(outerMap.get("obj") + "");
                    String ip = innerMap.get("ip") + "";
                    int port = ((Double) innerMap.get("port")).intValue();
                    System.out.println("ip = " + ip);
                    System.out.println("port = " + port);
                    tcpTaskManager.getConfig().setReleaseHosts(ip + ":" + port);
                    tcpTaskManager.reConn(true);
                }
                Log.e(TAG, "change ips:%s", json);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }

        }
    }
}
