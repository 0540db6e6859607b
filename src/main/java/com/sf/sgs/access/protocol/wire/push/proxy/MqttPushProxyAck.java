/*
 * Envelope with command 92 that wraps another wire message together with a timestamp, app id and
 * channel id. The variable header holds time, appId and channelId in that order, and the payload
 * is the full encoding of the wrapped message; decoding reads the message id and those three
 * fields, then hands the rest of the buffer to MqttWireMessage.decode.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushProxyAck extends MqttExpand {
	private static final long serialVersionUID = 1859146411194802777L;
	protected long time;
	protected int appId;
	protected String channelId;
	protected MqttWireMessage message;
	
	public MqttPushProxyAck(long messageId){
		super(92, messageId);
		// Outgoing acks are stamped with the local clock at construction; decoded ones keep the
		// time read from the buffer.
		this.time = System.currentTimeMillis();
	}
	public MqttPushProxyAck(ByteBuffer buffer){
		super(92, buffer.getLong());
		time = buffer.getLong();
		appId = buffer.getInt();
		channelId = byteToString(buffer);
		message = MqttWireMessage.decode(buffer);
	}
	@Override
	protected byte[] encodeExpandVariableHeader() {
		return objectsToByte(time, appId, channelId);
	}
	@Override
	protected byte[] encodeExpandPayload() {
		// Encoding with no wrapped message fails here instead of producing a frame with no
		// payload.
		if(message == null){
			throw new RuntimeException("message is null");
		}
		try {
			return message.encode();
		} catch (Exception e) {
			throw new RuntimeException("fail for encode message", e);
		}
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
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
	public MqttWireMessage getMessage() {
		return message;
	}
	public void setMessage(MqttWireMessage message) {
		this.message = message;
	}
	
	public int getReturnCode(){
		// The return code comes from a wrapped MqttPushRootAck or MqttPushConnectAck; any other
		// message type, or a null message, gives 0.
		return message instanceof MqttPushRootAck ? ((MqttPushRootAck)message).getReturnCode()
			: message instanceof MqttPushConnectAck ? ((MqttPushConnectAck)message).getReturnCode() : 0;
	}
	
}
