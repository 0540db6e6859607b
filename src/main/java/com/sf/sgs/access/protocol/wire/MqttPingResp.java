/*
 * Singleton PINGRESP (MQTT packet type 13) with no variable header or payload. encode caches the
 * first result and returns the same array afterwards, and the trace id is a fixed label.
 */
package com.sf.sgs.access.protocol.wire;

public class MqttPingResp extends MqttWireMessage {

    public static final MqttPingResp instance = new MqttPingResp();
	private static final long serialVersionUID = 1214542150308131033L;
	
	private MqttPingResp() {
		super((byte) 13);
	}
	
	private byte[] cache = null;
	@Override
	public byte[] encode() {
		if(cache == null){
			cache = super.encode();
		}
		return cache;
	}
	
	@Override
	protected byte[] encodeVariableHeader() {
		return new byte[0];
	}
	
	@Override
	protected byte[] encodePayload() {
		return new byte[0];
	}
	
    public String getTraceId() {
        return "ping-resp";
    }   
    
    @Override
    public long getDecodeTime() {
        return System.currentTimeMillis();
    }
}
