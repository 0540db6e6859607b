/*
 * Common reply layout for push acks: an int return code in the variable header, then a payload
 * whose shape depends on version. Version 1 carries only the result JSON, and any other version
 * carries channel id followed by result JSON; the decoding constructor reads the fields in the
 * same order the encoders write them.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import java.nio.ByteBuffer;

/**
 * 服务器返回通用的格式
 */
public abstract class MqttPushRootAck extends MqttExpandRoot {
	private static final long serialVersionUID = 7742139174621124493L;
	private int returnCode; 	// 返回码
	private String resultJson; 	// 返回附带JSON
	private String channelId;

	/**
	 * Outgoing acks keep the default version 2, so both channelId and resultJson go into the
	 * payload unless setVersion(1) is called first.
	 */
	public MqttPushRootAck(int command, long messageId){
		super(command, messageId);
	}
	
	public MqttPushRootAck(int command, ByteBuffer buffer){
		super(command, buffer);
		if(version == 1){
			returnCode = buffer.getInt();
			resultJson = byteToString(buffer);
		}else{
			returnCode = buffer.getInt();
			channelId = byteToString(buffer);
			resultJson = byteToString(buffer);
		}
	}
	
	@Override
	protected byte[] encodeExpandVariableHeader() {
		return objectsToByte(returnCode);
	}
	@Override
	protected byte[] encodeExpandPayload() {
		return version == 1 ? objectsToByte(resultJson) : objectsToByte(channelId, resultJson);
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
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
