package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * 代理转发消息(0x5B)
 * </p>
 * 可变报头 Expand : [应用ID:int][频道ID:string][目标主机:string][目标端口:int]
 * </p>
 * 载荷：[被转发的完整消息]
 */
public class MqttPushProxy extends MqttExpand {
	private static final long serialVersionUID = -8061245917347151377L;
	protected int appId;
	protected String channelId;
	protected String host;
	protected int port;
	protected MqttWireMessage message;

	public MqttPushProxy(long messageId){
		super(91, messageId);
	}
	public MqttPushProxy(ByteBuffer buffer){
		super(91, buffer.getLong());
		appId = buffer.getInt();
		channelId = byteToString(buffer);
		host = byteToString(buffer);
		port = buffer.getInt();
		message = MqttWireMessage.decode(buffer);
	}
	@Override
	protected byte[] encodeExpandVariableHeader() {
		return objectsToByte(appId, channelId, host, port);
	}
	@Override
	protected byte[] encodeExpandPayload() {
		if(message == null){
			throw new RuntimeException("message is null");
		}
		return message.encode();
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public MqttWireMessage getMessage() {
		return message;
	}
	public void setMessage(MqttWireMessage message) {
		this.message = message;
	}
}
