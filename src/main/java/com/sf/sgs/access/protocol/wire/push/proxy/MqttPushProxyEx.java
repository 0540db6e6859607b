/*
 * Proxy request whose wrapped message is held as pre-encoded bytes. The payload is those bytes as
 * given, the id comes from nextMessageId(), and getMessage decodes the bytes only on first call
 * and caches the result.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * 请求代理扩展
 */
public class MqttPushProxyEx extends MqttPushProxy{
	private static final long serialVersionUID = 3781447715989159650L;
	
	private byte[] datas;
	
	public MqttPushProxyEx(byte[] datas) {
		super(nextMessageId());
		this.datas = datas;
	}
	
	/**
	 * 调用该方法需要消耗额外的性能decode &amp; encode
	 */
	@Override
	public MqttWireMessage getMessage() {
		if(message == null){
			message = MqttWireMessage.decode(ByteBuffer.wrap(datas));
		}
		return message;
	}
	
	@Override
	protected byte[] encodeExpandPayload() {
		return datas;
	}
	
	@Override
	public String toString(){
		return String.format("[MqttPushProxyEx(%d-%dbyte)]", messageId, datas.length);
	}

}
