/*
 * Heartbeat with command 95 carrying an int app id and a channel id string. Unlike the other push
 * messages here, both fields go into the variable header and the payload is empty, and decoding
 * reads them whatever the version is.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 推送-心跳
 */
public class MqttPushHeartbeat extends MqttExpandRoot{
	private static final long serialVersionUID = -3889907767207611890L;
	private int appId;
	private String channelIds;
	public MqttPushHeartbeat(){
		super(95);
	}
	public MqttPushHeartbeat(ByteBuffer buffer){
		super(95, buffer);
		appId = buffer.getInt();
		channelIds = byteToString(buffer);
	}
	@Override
	protected byte[] encodeExpandVariableHeader() {
		return objectsToByte(appId, channelIds);
	}
	@Override
	protected byte[] encodeExpandPayload() {
		return EMPTY_BYTE;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getChannelIds() {
		return channelIds;
	}
	public void setChannelIds(String channelIds) {
		this.channelIds = channelIds;
	}

	
}
