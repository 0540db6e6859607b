/*
 * Proxy ack built from a whole raw frame that keeps the wrapped message as bytes instead of
 * decoding it. The constructor skips the fixed header and length, checks that the type byte is 92,
 * reads the envelope fields, and copies everything after them into datas. Those bytes are
 * re-emitted unchanged as the payload, and getMessage decodes them only on first call and then
 * caches the result.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 请求代理响应的原始数据处理
 */
public class MqttPushProxyAckEx extends MqttPushProxyAck{
	private static final long serialVersionUID = 1966311926183969997L;
	
	private byte[] datas;
	
	public MqttPushProxyAckEx(byte[] orginDatas){
		super(92L);
		ByteBuffer buffer = ByteBuffer.wrap(orginDatas);
		// 跳过固定头字节
		buffer.get();
		decodeDataLen(buffer);
		byte messageType = buffer.get();
		if(92 != messageType){
			throw new RuntimeException("无效扩展包:" +messageType +":"+orginDatas.length +"byte");
		}
		// Replaces the placeholder id and the constructor-time timestamp that super set with the
		// values read from the frame.
		messageId= buffer.getLong();;
		time= buffer.getLong();
		appId= buffer.getInt();
		channelId= byteToString(buffer);
		datas = Arrays.copyOfRange(orginDatas, buffer.position(), orginDatas.length);
	}
	
	public byte[] getMessageAsBytes(){
		return datas;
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
	public int getReturnCode() {
		// Until getMessage has decoded the bytes, the return code is reported as 0.
		return message == null ? 0 : super.getReturnCode();
	}
	
	@Override
	public String toString(){
		return String.format("[MqttPushProxyAckEx(%d-%d-%s-%dbyte)]", 
				messageId, time,channelId,datas.length);
	}
}
