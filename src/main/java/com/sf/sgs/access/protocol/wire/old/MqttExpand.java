/*
 * Base for every type-15 message. Its variable header starts with a command byte and an 8-byte
 * message id, then appends the subclass's expand header, and the payload is delegated entirely to
 * the subclass. On decode, MqttWireMessage reads that command byte and hands the rest to the
 * factory, whose products use the id-taking constructor, while the command-only constructor
 * generates a fresh id for outgoing messages.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

public abstract class MqttExpand extends MqttWireMessage {
	private static final long serialVersionUID = 2912870661057740276L;
    public static final byte CMD_REGISTER = 1; // 设备注册
    public static final byte CMD_REGISTER_ACK = 2; // 注册ACK
    public static final byte CMD_GET_TOPIC = 3; // 获取Topic列表
    public static final byte CMD_GET_TOPIC_ACK = 4; // 获取Topic ACK
    public static final byte CMD_GET_ALIASLIST = 5; // 获取别名列表
    public static final byte CMD_GET_ALIASLIST_ACK = 6; // 获取别名列表ACK
    public static final byte CMD_PUBLISH = 7; // 发布消息
    public static final byte CMD_PUBLISH_ACK = 8; // 消息 ACK
    public static final byte CMD_GET_STATUS = 9; // 同步状态消息
    public static final byte CMD_GET_STATUS_ACK = 10; //同步状态ACK
    
    public static final byte CMD_UP_SETTING_ACK = 101; //远程参数更新
	public static final byte CMD_CH_ENV_ACK = 103; 
    public static final byte CMD_GPS = 104;				//GPS 轨迹消息 
    public static final byte CMD_UP_IP_LIST_ACK = 105;	//IP 列表更新 
    public static final byte CMD_PUSH_ACK = 107;        //PUSH ACK
    
    public static final byte CMD_HTTP = 108;        //HTTP 消息
    public static final byte CMD_HTTP_ACK = 109;    //HTTP 消息 ACK
    public static final byte CMD_SUPPORT = 111;    //SUPPORT
    public static final byte CMD_DEMO = 112;    //DEMO
    public static final byte CMD_IMAGE = 114;    //图像
    public static final byte CMD_IMAGE_ACK = 115;    //图像ACK
    public static final byte CMD_PUSH = 117;    //PUSH
    public static final byte CMD_HTTP_EX = 118;    //HTTP_EX 
    public static final byte CMD_HTTP_ACK_EX = 119;    //HTTP_ACK_EX
	
    protected int command; // 指令类型
    
    /**
     * Shifts the millisecond clock left 23 bits and fills the low 23 bits with a random value from
     * 0 to 0x7FFFFE. Example: at millis 1 the id is 0x800000 | r.
     */
    public static synchronized long nextMessageId() {
    	return (System.currentTimeMillis() << 23) 
    			| (new Random().nextInt(0x7FFFFF));
	}
    
    public MqttExpand(int command){
    	super((byte) 15);
    	this.command = command;
    	this.messageId = nextMessageId();
    }
    
    /**
     * Used when decoding, with the id just read from the wire.
     */
    public MqttExpand(int command, long messageId){
    	super((byte) 15);
    	this.command = command;
    	this.messageId = messageId;
    }

	@Override
	protected byte[] encodeVariableHeader() {
		byte[] bytesExpand = encodeExpandVariableHeader();
		
		// 1 command byte + 8 id bytes + the subclass header.
		ByteBuffer buffer = ByteBuffer.allocate(1 + 8 + bytesExpand.length);
		// Written as one byte and read back signed by decodeExpand, so a command round-trips only
		// within 0 to 127; every constant above is at most 119.
		buffer.put((byte) command);
		buffer.putLong(messageId);
		buffer.put(bytesExpand);
        ((Buffer) buffer).flip();
        
        return buffer.array();
	}
	
	protected abstract byte[] encodeExpandVariableHeader();

	@Override
	public byte[] encodePayload() {
		return encodeExpandPayload();
	}
	
	protected abstract byte[] encodeExpandPayload();

	public int getCommand() {
		return this.command;
	}
	
	public void setCommand(int command) {
		this.command = command;
	}

	@Override
	public String toString() {
		return super.toString() + " command = " + this.command;
	}
}
