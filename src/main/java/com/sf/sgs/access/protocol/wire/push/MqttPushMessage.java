package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 消息推送(0x3D)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 可变报头 Expand : [消息类型:byte][来源:int]
 * </p>
 * 载荷：[内容 : string(utf8)]
 */
public class MqttPushMessage extends MqttExpandRoot {

    private static final long serialVersionUID = 6315498072361925071L;

    private byte messageType;
    private int source;
    private String content;

    public MqttPushMessage(long messageId) {
        super(61, messageId);
    }

    public MqttPushMessage(ByteBuffer buffer) {
        super(61, buffer);
        this.messageType = buffer.get();
        this.source = buffer.getInt();
        this.content = byteToString(buffer);
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        return objectsToByte(messageType, source);
    }

    @Override
    protected byte[] encodeExpandPayload() {
        return objectsToByte(content);
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
