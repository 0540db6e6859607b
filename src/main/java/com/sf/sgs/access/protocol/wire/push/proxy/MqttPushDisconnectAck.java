/*
 * Reply to the disconnect request with command 96; field layout and version handling all come from
 * MqttPushRootAck, so this class only fixes the command.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 推送-断开连接-ack
 */
public class MqttPushDisconnectAck extends MqttPushRootAck {
	private static final long serialVersionUID = 3980691861758753374L;
	public MqttPushDisconnectAck(long messageId) {
		super(96, messageId);
	}
	public MqttPushDisconnectAck(ByteBuffer buffer) {
		super(96, buffer);
	}
	
	
	
}
