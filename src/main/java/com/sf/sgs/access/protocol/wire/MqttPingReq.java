/*
 * Singleton PINGREQ (MQTT packet type 12) with an empty variable header and payload. Its encoding
 * never changes, so it is computed once and then reused. getDecodeTime reports the current time
 * instead of a stored decode time.
 */
package com.sf.sgs.access.protocol.wire;

public class MqttPingReq extends MqttWireMessage {

    
	private static final long serialVersionUID = -5229621637400325780L;
	public static final MqttPingReq instance = new MqttPingReq();
	private MqttPingReq() {
		super((byte) 12);
	}

	private byte[] cache = null;

	@Override
	public byte[] encode() {
		if (cache == null) {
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
        return "ping-req";
    }  
    
    @Override
    public long getDecodeTime() {
        return System.currentTimeMillis();
    }
}
