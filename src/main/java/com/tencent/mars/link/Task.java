package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/**
 * 长连接上的一次请求：请求报文由子类生成，seq 取自报文的 messageId，应答按 messageId 找回本任务。
 */
public abstract class Task {
    private MqttWireMessage request;

    protected abstract MqttWireMessage buildRequest();

    public abstract void onRspSuccess(MqttWireMessage response);

    public void onCreateNormalRequest() {
        request = buildRequest();
    }

    public MqttWireMessage getRequest() {
        if (request == null) {
            onCreateNormalRequest();
        }
        return request;
    }

    public int getSeq() {
        return (int) getRequest().getMessageId();
    }

    public int getCmdId() {
        return getRequest() instanceof MqttExpand ? ((MqttExpand) getRequest()).getCommand() : getRequest().getType();
    }

    public boolean isSendOnly() {
        return false;
    }

    public int getPriority() {
        return 0;
    }

    public int getRetryCount() {
        return 3;
    }

    public int getServerProcessCost() {
        return 0;
    }

    public int getTotalTimeout() {
        return 30 * 1000;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[seq=" + getSeq() + ", " + getRequest() + "]";
    }
}
