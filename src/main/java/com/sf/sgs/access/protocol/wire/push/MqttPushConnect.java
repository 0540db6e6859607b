/*
 * Builds and parses the connect message, a plain MqttWireMessage of type 1 rather than an Expand
 * message, so it lays out its own header. Encoding writes version, appId, deviceType, messageId
 * and channelId as the variable header, and publicKey, validateKeyMsg and json as the payload. The
 * buffer constructor reads all eight fields back in that same sequence. It therefore expects the
 * buffer to start at the variable header, and any field change must be made in both places.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * Connect消息内容实现类
 * </p>
 * 可变头部：[版本号:byte][appId:int][deviceType:byte][messageId:long][channelId:string]
 * </p>
 * 消息载荷：[客户端公钥][validateKey信息][json标识信息]
 * </p>
 */
public class MqttPushConnect extends MqttWireMessage {

    private static final long serialVersionUID = 8762514949449240748L;

    /**
     * Defaults to 1 for outgoing messages; a decoded message keeps whatever version byte the
     * sender wrote.
     */
    private byte version = 1;
    private int appId;
    private byte deviceType;
    /**
     * 客户端公钥
     */
    private String publicKey;
    /**
     * 客户端有效连接标识
     */
    private String validateKeyMsg;
    /**
     * json标识信息
     */
    private String json;
    /**
     * 服务器分送频道ID
     */
    private String channelId;

    /**
     * An outgoing connect takes its ID from MqttExpand.nextMessageId instead of from the caller.
     */
    public MqttPushConnect() {
        super((byte) 1);
        messageId = MqttExpand.nextMessageId();
    }

    /**
     * Header and payload are read back to back with no version branch, so every version is decoded
     * with this one layout.
     */
    public MqttPushConnect(ByteBuffer buffer) {
        super((byte) 1);
        this.version = buffer.get();
        this.appId = buffer.getInt();
        this.deviceType = buffer.get();
        this.messageId = buffer.getLong();
        this.channelId = byteToString(buffer);
        this.publicKey = byteToString(buffer);
        this.validateKeyMsg = byteToString(buffer);
        this.json = byteToString(buffer);
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(version, appId, deviceType, messageId, channelId);
    }

    @Override
    public byte[] encodePayload() {
        return objectsToByte(publicKey, validateKeyMsg, json);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getValidateKeyMsg() {
        return validateKeyMsg;
    }

    public void setValidateKeyMsg(String validateKeyMsg) {
        this.validateKeyMsg = validateKeyMsg;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
