package com.tencent.mars.link;

import com.sf.d.a_2;
import com.sf.g.c_2;
import com.sf.network.c.d;
import com.sf.network.c.e;
import com.sf.network.e.b_2;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class MqttDataHandler {

    private final static String          TAG = "CMqttDataHandler";



    private final d tcpRecvPushListener;
    private final e          tcpTaskManager;

    public MqttDataHandler(d tcpRecvPushListener, e tcpTaskManager) {


        this.tcpRecvPushListener = tcpRecvPushListener;

        this.tcpTaskManager = tcpTaskManager;
    }

    public void handlePushMessage(final MqttPushMessage pushMessage) {
        if (a_2.INSTANCE.b()) {
            if (pushMessage.getMessageType() == 1) {
                if (a_2.INSTANCE.b(pushMessage.getMessageId())) {
                    //已经确认的消息不用再发给APP
                    Log.d(TAG, "app已经确认messageId=" + pushMessage.getMessageId() + " 过滤到不再发送给APP");
                } else {
                    if (tcpRecvPushListener != null) {
                        a_2.INSTANCE.a(pushMessage.getMessageId());
                        tcpRecvPushListener.a(pushMessage);
                    }
                }
            } else if (pushMessage.getMessageType() == 11) {
                if (tcpRecvPushListener != null) {
                    tcpRecvPushListener.b(pushMessage);
                }
            } else if (pushMessage.getMessageType() == 0) {
                if (tcpTaskManager != null) {
                    //收到确认的消息
                    tcpTaskManager.a(pushMessage.getMessageId(), false);
                }
                handleSdkConfirmMsg(pushMessage);

            } else if (pushMessage.getMessageType() == 10) {
                handleSdkConfirmMsg(pushMessage);
            } else if (pushMessage.getMessageType() == 100) {

                if (tcpTaskManager != null) {
                    tcpTaskManager.b();
                }
            }
        } else {
            Log.d(TAG, "pushMsgDao==null");
        }
    }

    private void handleSdkConfirmMsg(MqttPushMessage pushMessage) {
        String content = pushMessage.getContent();
        Map<String, Object> outerMap = b_2.a(content);
        String action = outerMap.get("action") + "";
        String actionContent = outerMap.get("content") + "";
        Log.e("action:%s; content:%s", action, actionContent);
        if ("alias-multi".equals(action)) {
            Map<String, Object> contentMap = b_2.a(actionContent);
            String serverChannelId = contentMap.get("channelId") + "";//服务端通知里面的当前绑定的通知ChannelId
            if (c_2.a(com.sf.network.c.a.d.a().c())) {
                return;
            }
            if (!com.sf.network.c.a.d.a().c().equals(serverChannelId)) {
                onAliasRebeatBindNotice();
            }
        } else if ("ym-upd".equals(action)) {
            onYmUpdNotice();
        }
    }


    private void onYmUpdNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.b();
        }
    }

    /**
     * 渠道与绑定时的不一致 ，通知
     */
    private void onAliasRebeatBindNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.c();
        }
    }

    public void handleCResponse(MqttWireMessage response) {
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
        com.sf.network.d.a.a_2.a(returnCode, result);
        if (result[0] == 0) {
            tcpTaskManager.b();
        } else if (result[0] == 1) {
            changeIps(json);
        }
        int appErrorCode = -1;
        String errorMsg = "";
        Log.e(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errorMsg);
        return appErrorCode;
    }

    private void changeIps(String json) {
        if (!c_2.a(json)) {
            try {
                Map<String, Object> outerMap = b_2.a(json);
                boolean success = (boolean) outerMap.get("success");
                if (success) {
                    Map<String, Object> innerMap = b_2.a(outerMap.get("obj") + "");
                    String ip = innerMap.get("ip") + "";
                    int port = ((Double) innerMap.get("port")).intValue();
                    System.out.println("ip = " + ip);
                    System.out.println("port = " + port);
                    tcpTaskManager.getConfig().a(ip + ":" + port);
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
