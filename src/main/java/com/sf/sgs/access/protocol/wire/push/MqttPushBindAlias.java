/*
 * Carries a bind-alias request as an Expand message with type code 63 (the 0x3F in the class doc)
 * and an empty expand variable header. The payload layout depends on the version held by the base
 * class. The buffer constructor decodes fields in exactly the order encodeExpandPayload writes
 * them, so the two must always be changed together.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 绑定别名(0x3F)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 载荷：版本1 [别名:string]，其他版本 [应用ID:int][频道ID:string][别名:string]
 */
public class MqttPushBindAlias extends MqttExpandRoot {

    private static final long serialVersionUID = -2793239287422116381L;

    private String alias;

    private int appId;

    private String channelId;

    public MqttPushBindAlias() {
        super(63);
    }

    public MqttPushBindAlias(long messageId) {
        super(63, messageId);
    }

    /**
     * For version 1 only the alias follows the base header; any other version reads appId, then
     * channelId, then alias, matching the encoder's order.
     */
    public MqttPushBindAlias(ByteBuffer buffer) {
        super(63, buffer);
        if (version == 1){
            this.alias = byteToString(buffer);
        }else{
            this.appId = buffer.getInt();
            this.channelId = byteToString(buffer);
            this.alias = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        return EMPTY_BYTE;
    }

    @Override
    protected byte[] encodeExpandPayload() {
        return version == 1 ? objectsToByte(alias) : objectsToByte(appId, channelId, alias);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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
