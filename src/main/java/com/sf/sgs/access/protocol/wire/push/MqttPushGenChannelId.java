/*
 * Requests a new channel ID as an Expand message with type code 67 (0x43). The expand variable
 * header carries appId and deviceType, plus a channelId for versions other than 1, and the device
 * info string is the payload. The buffer constructor always reads appId first and then branches on
 * the base-class version, mirroring encodeExpandVariableHeader field for field.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 申请生成频道ID(0x43)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 可变报头 Expand : 版本1 [应用ID:int][deviceType:byte]，其他版本 [应用ID:int][频道ID:string][deviceType:byte]
 * </p>
 * 载荷：[设备信息:string]
 */
public class MqttPushGenChannelId extends MqttExpandRoot {

    private static final long serialVersionUID = 4663647472665500978L;

    private int appId;
    private byte deviceType;
    private String deviceInfo;
    private String channelId;

    public MqttPushGenChannelId() {
        super(67);
    }

    public MqttPushGenChannelId(long messageId) {
        super(67, messageId);
    }

    /**
     * Version 1 omits channelId; otherwise it sits between appId and deviceType, so the read order
     * here must match the encoder exactly.
     */
    public MqttPushGenChannelId(ByteBuffer buffer) {
        super(67, buffer);
        this.appId = buffer.getInt();
        if (version == 1){
            this.deviceType = buffer.get();
            this.deviceInfo = byteToString(buffer);
        }else{
            this.channelId = byteToString(buffer);
            this.deviceType = buffer.get();
            this.deviceInfo = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        byte[] result;
        if (version == 1){
            result = objectsToByte(appId, deviceType);
        }else{
            // A null channelId is replaced by an empty string before encoding. Because the field
            // itself is changed, getChannelId returns "" rather than null after an encode.
            if (channelId == null){
                channelId = "";
            }
            result = objectsToByte(appId, channelId, deviceType);
        }
        return  result;
    }

    @Override
    protected byte[] encodeExpandPayload() {
        return objectsToByte(deviceInfo);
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

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
