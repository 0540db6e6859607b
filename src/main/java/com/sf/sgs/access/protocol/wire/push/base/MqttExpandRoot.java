/*
 * Base for versioned push messages. The decoding constructor reads a long message id and then a
 * one-byte version, and encodeVariableHeader writes command, message id, version, then whatever
 * the subclass returns from encodeExpandVariableHeader. Subclasses branch on version to pick their
 * field layout.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import com.sf.sgs.access.protocol.wire.MqttExpand;

import java.nio.ByteBuffer;

public abstract class MqttExpandRoot extends MqttExpand{
	private static final long serialVersionUID = 8959030131522769094L;
	
	protected byte version = 2; // 默认V2
	
	public MqttExpandRoot(int messageType){
		super(messageType);
	}
	public MqttExpandRoot(int messageType, long messageId){
		super(messageType,messageId);
	}
	
	public MqttExpandRoot(int command, ByteBuffer buffer){
		super(command, buffer.getLong());
		version = buffer.get();
	}
	@Override
	protected byte[] encodeVariableHeader() {
        return objectsToByte((byte)command, messageId, version, encodeExpandVariableHeader());
	}
	public byte getVersion() {
		return version;
	}
	public void setVersion(byte version) {
		this.version = version;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
