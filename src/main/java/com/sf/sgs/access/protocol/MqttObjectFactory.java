/*
 * Builds outbound push-protocol messages from plain values, so callers do not have to call the
 * setters themselves. createAck turns a request command byte into the matching acknowledgement
 * subclass. It then fills in the return code and result JSON through their shared MqttPushRootAck
 * base. The connect ack has its own method that sets the same two fields. createMqttPushProxy
 * wraps a message that is already built for forwarding, and copies that message's id so the
 * wrapper and the wrapped message carry the same id.
 */
package com.sf.sgs.access.protocol;

import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_ALIAS;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_TAGS;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_CONFIRM;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_GEN_CHANNELID;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_START;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_STOP;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxy;

public class MqttObjectFactory {

	public static MqttPushMessage createMqttPushContentApp(
			long messageId, byte messageType, int source, String content) {
		MqttPushMessage msg = new MqttPushMessage(messageId);
		msg.setMessageType(messageType);
		msg.setSource(source);
		msg.setContent(content);
		return msg;
	}

	public static MqttPushRootAck createAck(long messageId,
			byte commandType, int returnCode, String resultJson) {
		MqttPushRootAck msg;
		// Only the six request commands listed here have an ack. Any other byte, such as
		// CMD_PUSH_MESSAGE or an ack code like CMD_PUSH_CONFIRM_ACK, falls to default and throws,
		// so no half-built ack is ever returned.
		switch (commandType) {
		case CMD_PUSH_CONFIRM:
			msg = new MqttPushConfirmAck(messageId);
			break;
		case CMD_PUSH_BIND_ALIAS:
			msg = new MqttPushBindAliasAck(messageId);
			break;
		case CMD_PUSH_BIND_TAGS:
			msg = new MqttPushBindTagsAck(messageId);
			break;
		case CMD_PUSH_START:
			msg = new MqttPushStartAck(messageId);
			break;
		case CMD_PUSH_STOP:
			msg = new MqttPushStopAck(messageId);
			break;
		case CMD_PUSH_GEN_CHANNELID:
			msg = new MqttPushGenChannelIdAck(messageId);
			break;
		default:
			throw new RuntimeException("Unknow command type for ack :"
					+ commandType);
		}
		msg.setReturnCode(returnCode);
		msg.setResultJson(resultJson);
		return msg;
	}

	public static MqttPushConnectAck createMqttPushConnack(long messageId, int returnCode, String resultJson) {
		MqttPushConnectAck msg = new MqttPushConnectAck(messageId);
		msg.setReturnCode(returnCode);
		msg.setResultJson(resultJson);
		return msg;
	}	
	
	/**
	 * originMsg must not be null, because its id is read first. The proxy takes that id, so the
	 * proxy and the wrapped message share one message id.
	 */
	public static MqttPushProxy createMqttPushProxy(int appId, String channelId, String host, int port, MqttWireMessage originMsg) {
		MqttPushProxy proxy = new MqttPushProxy(originMsg.getMessageId());
		proxy.setAppId(appId);
		proxy.setHost(host);
		proxy.setPort(port);
		proxy.setChannelId(channelId);
		proxy.setMessage(originMsg);
		return proxy;
	}
}
