/*
 * Acknowledgement variant whose variable header is a short-prefixed version string, a return-code
 * byte and then the subclass header. Its payload is the subclass payload followed by a resultJson
 * with a 4-byte length prefix. The decoding constructor reads the message id, the version string,
 * the return code and the resultJson in that order.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class MqttAckEx extends MqttExpand {
	
	private static final long serialVersionUID = 3604474160939523967L;
    private static String v1 = "1";
	
	private String mqver;
	private int returnCode;
	private String resultJson;

	public MqttAckEx(int command) {
		super(command);
	}
	
	public MqttAckEx(int command, ByteBuffer message) {
		super(command, message.getLong());
		this.mqver = byteToString(message);
		this.returnCode = message.get();
		this.resultJson = byteToStringEx(message);
	}
	
	@Override
	protected byte[] encodeExpandVariableHeader() {
	    // Encoding always sends version "1", overwriting any value read by the decoding
	    // constructor.
	    mqver = v1;
		byte[] bytesHead = encodeExpandAckVariableHeader();
		byte[] mqver = stringToByte(this.mqver);
		// Example: version "1" encodes to 2 + 1 = 3 bytes, so with an empty subclass header the
		// buffer is 1 + 0 + 3 = 4 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(1 + bytesHead.length+mqver.length);
		buffer.put(mqver);
		buffer.put((byte) returnCode);
		buffer.put(bytesHead);
		((Buffer) buffer).flip();
		
		return buffer.array();
	}

	@Override
	public byte[] encodeExpandPayload() {
		byte[] bytesAck = encodeExpanAckdPayload();
		byte[] bytesImmsg = stringToByteEx(resultJson);
		
		ByteBuffer buffer = ByteBuffer.allocate(
				+ bytesAck.length
				+ bytesImmsg.length);
		buffer.put(bytesAck);
		buffer.put(bytesImmsg);
		((Buffer) buffer).flip();

		return buffer.array();
	}

	protected abstract byte[] encodeExpandAckVariableHeader();
	protected abstract byte[] encodeExpanAckdPayload();
	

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
