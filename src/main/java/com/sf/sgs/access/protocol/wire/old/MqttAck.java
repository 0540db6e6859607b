/*
 * Base for expand acknowledgements. It puts a one-byte return code ahead of the subclass's own
 * expand header, and appends a resultJson with a 2-byte length prefix after the subclass payload.
 * The decoding constructor reads the 8-byte message id and then the return-code byte, leaving the
 * rest for subclasses.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class MqttAck extends MqttExpand {
	
	private static final long serialVersionUID = 8364879380926084205L;
	
	protected int returnCode;
	protected String resultJson;

	public MqttAck(int command) {
		super(command);
	}
	
	public MqttAck(int command, ByteBuffer message) {
		super(command, message.getLong());
		// Read as a signed byte, so codes above 127 come back negative; encoding likewise
		// truncates to one byte.
		this.returnCode = message.get();
	}
	
	@Override
	protected byte[] encodeExpandVariableHeader() {
		byte[] bytesExpandAck = encodeExpandAckVariableHeader();
		
		ByteBuffer buffer = ByteBuffer.allocate(1 + bytesExpandAck.length);
		buffer.put((byte) returnCode);
		buffer.put(bytesExpandAck);
		((Buffer) buffer).flip();
		
		return buffer.array();
	}

	@Override
	public byte[] encodeExpandPayload() {
		byte[] bytesAck = encodeExpanAckPayload();
		// A null resultJson adds no bytes, because stringToByte returns an empty array.
		byte[] bytesImmsg = stringToByte(resultJson);
		
		ByteBuffer buffer = ByteBuffer.allocate(
				+ bytesAck.length
				+ bytesImmsg.length);
		buffer.put(bytesAck);
		buffer.put(bytesImmsg);
		((Buffer) buffer).flip();

		return buffer.array();
	}

	protected abstract byte[] encodeExpandAckVariableHeader();
	protected abstract byte[] encodeExpanAckPayload();
	

	public String getResultJson() {
		return resultJson;
	}
	
	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public int getReturnCode() {
		return returnCode;
	}
	
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

}
