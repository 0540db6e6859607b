/*
 * Monitoring message with fixed-header type 8 that carries a message id, a time and a text. The
 * buffer constructor reads the id, the time and the string in the order that encode writes them
 * across the header and payload. Changing the order on either side means changing the other to
 * match.
 */
package com.sf.sgs.access.protocol.wire;

import java.nio.ByteBuffer;

public class MqttPushMonitor extends MqttWireMessage {

	private static final long serialVersionUID = 1208715346706892400L;

	private long monitor_time;
	private String monitor_info;
	
	public MqttPushMonitor() {
		super((byte) 8);
		messageId = MqttExpand.nextMessageId();
	}
	
	public MqttPushMonitor(ByteBuffer buffer) {
		super((byte) 8);
		messageId = buffer.getLong();
		this.monitor_time = buffer.getLong();
		this.monitor_info = byteToString(buffer);
	}	
	
	@Override
	protected byte[] encodeVariableHeader() {
		return objectsToByte(this.messageId);
	}
	
	@Override
	public byte[] encodePayload() {
		return objectsToByte(monitor_time, monitor_info);
	}

    public long getMonitor_time() {
        return monitor_time;
    }

    public void setMonitor_time(long monitor_time) {
        this.monitor_time = monitor_time;
    }

    public String getMonitor_info() {
        return monitor_info;
    }

    public void setMonitor_info(String monitor_info) {
        this.monitor_info = monitor_info;
    }

}
