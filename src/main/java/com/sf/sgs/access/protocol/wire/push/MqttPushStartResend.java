/*
 * Requests that the resend service start, as an Expand message with type code 68 (0x44) and an
 * empty expand header; only the payload depends on the base-class version.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 启动重发服务(0x44)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 载荷(版本2) : [应用ID:int][频道ID:string]
 * </p>
 */
public class MqttPushStartResend extends MqttExpandRoot {

    private static final long serialVersionUID = 5664486868655735540L;

    private int appId;

    private String channelId;

    public MqttPushStartResend() {
        super(68);
    }

    public MqttPushStartResend(long messageId) {
        super(68, messageId);
    }

    /**
     * Only version 2 carries a payload here; for any other version appId stays 0 and channelId
     * stays null.
     */
    public MqttPushStartResend(ByteBuffer buffer) {
        super(68, buffer);
        if (version == 2){
            this.appId = buffer.getInt();
            this.channelId = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        return EMPTY_BYTE;
    }

    /**
     * Version 1 sends no payload; every other version writes appId, then channelId.
     */
    @Override
    protected byte[] encodeExpandPayload() {
        return version == 1 ? EMPTY_BYTE : objectsToByte(appId, channelId);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
