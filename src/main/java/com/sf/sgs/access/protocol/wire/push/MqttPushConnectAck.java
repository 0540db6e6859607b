/*
 * Builds and parses the connect acknowledgement, a MqttWireMessage of type 2 whose variable header
 * holds only the version byte and messageId. Outgoing acks default to version 2 and take their
 * messageId from the constructor argument. The payload always starts with the int return code, and
 * only versions other than 1 put the channelId before the result JSON.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * MqttConnectAck命令消息内容实现类
 * <p>
 * 可变头部：[版本号:byte][messageId:long]
 * </p>
 * 消息载荷：版本1 [状态码][结果消息(JSON String)]，其他版本 [状态码][频道ID][结果消息(JSON String)]
 * </p>
 */
public class MqttPushConnectAck extends MqttWireMessage {

    private static final long serialVersionUID = 4594321118972168245L;

    private byte version = 2;
    private int returnCode;
    private String resultJson;
    private String channelId;

    public MqttPushConnectAck(long messageId){
        super((byte) 2);
        this.messageId = messageId;
    }

    /**
     * The return code is read straight after messageId because the payload begins with it. For
     * example, a version 1 ack is decoded as version, messageId, returnCode, resultJson, while
     * version 2 reads channelId before resultJson.
     */
    public MqttPushConnectAck(ByteBuffer buffer){
        super((byte) 2);
        this.version = buffer.get();
        this.messageId = buffer.getLong();
        this.returnCode = buffer.getInt();
        if (version == 1){
            this.resultJson = byteToString(buffer);
        }else{
            this.channelId = byteToString(buffer);
            this.resultJson = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(version, messageId);
    }

    @Override
    public byte[] encodePayload() {
        return version == 1 ? objectsToByte(returnCode,resultJson) : objectsToByte(returnCode, channelId, resultJson);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
