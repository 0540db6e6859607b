/*
 * Carries a confirmation of received messages as an Expand message with type code 62, an empty
 * expand header and a version-dependent payload. The confirmed IDs travel as one string,
 * comma-separated per the class doc (for example "22,23,24"), and are neither split nor validated
 * here.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 信息确认操作
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 载荷：版本1 [messageIds:string]，其他版本 [应用ID:int][频道ID:string][messageIds:string("22,23,24")]
 * </p>
 * */
public class MqttPushConfirm extends MqttExpandRoot {

    private static final long serialVersionUID = 7742139174621124493L;

    private String messageIds;

    private int appId;

    private String channelId;

    public MqttPushConfirm() {
        super(62);
    }

    public MqttPushConfirm(long messageId) {
        super(62, messageId);
    }

    /**
     * Version 1 reads just the IDs string; any other version reads appId, then channelId, then the
     * IDs, the same order encodeExpandPayload uses.
     */
    public MqttPushConfirm(ByteBuffer buffer) {
        super(62, buffer);
        if (version == 1){
            this.messageIds = byteToString(buffer);
        }else{
            this.appId = buffer.getInt();
            this.channelId = byteToString(buffer);
            this.messageIds = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        return EMPTY_BYTE;
    }

    /**
     * Fields never set are passed to objectsToByte as they stand, appId as 0 and the strings as
     * null.
     */
    @Override
    protected byte[] encodeExpandPayload() {
        return version == 1 ? objectsToByte(messageIds) : objectsToByte(appId, channelId, messageIds);
    }

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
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
