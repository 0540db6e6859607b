/*
 * Disconnect request with command 94. It adds nothing to the base variable header; for version 1
 * the payload is empty, and otherwise it is an int app id followed by the channel id string.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 推送-断开连接
 */
public class MqttPushDisconnect extends MqttExpandRoot{
	private static final long serialVersionUID = -3889907767207611890L;
	private int appId;
	private String channelId;
	public MqttPushDisconnect(){
		super(94);
	}
	public MqttPushDisconnect(long messageId){
		super(94, messageId);
	}
	
	public MqttPushDisconnect(ByteBuffer buffer){
		super(94, buffer);
		// Only a version-2 buffer has appId and channelId read from it; for any other version they
		// stay 0 and null.
		if(version == 2){
			appId = buffer.getInt();
			channelId = byteToString(buffer);
		}
	}
	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}
	@Override
	protected byte[] encodeExpandPayload() {
		return version == 1 ? EMPTY_BYTE: objectsToByte(appId, channelId);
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
