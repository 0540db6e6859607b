package com.sf.sgs.access.protocol.wire.push.proxy;

import java.nio.ByteBuffer;

/**
 * 代理转发消息返回(0x5C)：服务器经代理送回的消息，报文同 MqttPushProxyAck
 */
public class MqttPushProxyMessage extends MqttPushProxyAck {
	private static final long serialVersionUID = 2274017632190834567L;

	public MqttPushProxyMessage(ByteBuffer buffer){
		super(buffer);
	}
}
