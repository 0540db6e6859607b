/*
 * Connect acknowledgement, type 2. Its variable header is the single byte 1, and its payload is a
 * return-code byte followed by a result string with a 2-byte length prefix. The decoding
 * constructor skips the version byte and reads the other two fields, and doEncode yields just
 * header plus payload, without the type byte or length field.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MqttConnack extends MqttWireMessage {
    private static final long serialVersionUID = 4594321118972168245L;
    
    private String result;
    private int returnCode;
    
    public MqttConnack() {
        super((byte) 2);
    }

    public MqttConnack(ByteBuffer buf) {
        super((byte) 2);
        // The version byte is consumed only to reach the return code; its value is not checked.
        byte ver = buf.get();//0x01
        this.returnCode = buf.get();
        // Null when no bytes remain after the return code.
        this.result = byteToString(buf);
    }

    public int getReturnCode() {
        return this.returnCode;
    }

    @Override
    protected byte[] encodeVariableHeader() {
        byte[] bytes = new byte[]{1};
        return bytes;
    }

    @Override
    public byte[] encodePayload() {
        byte[] payload = null;
        // bs is used only to size the buffer; the code byte is written directly below.
        byte[] bs = new byte[1];
        bs[0] = (byte)returnCode;
        byte[] encodedResult = stringToByte(result);
        
        ByteBuffer buf = ByteBuffer.allocate(bs.length + encodedResult.length);
        buf.put((byte)returnCode);
        buf.put(encodedResult);
        ((Buffer) buf).flip();
        
        payload = buf.array();
        return payload;
    }
    
    protected byte[] doEncode(){
        byte[] variableHeader = encodeVariableHeader();//可变消息头
        byte[] payload = encodePayload();//消息体
        
        ByteBuffer buf = ByteBuffer.allocate(variableHeader.length + payload.length);
        buf.put(variableHeader);
        buf.put(payload);
        ((Buffer) buf).flip();
        return buf.array();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

}
