/*
 * Base class for the extension commands. Every subclass is sent with fixed-header type 15, a value
 * that standard MQTT 3.1.1 leaves reserved, and is told apart by its own command byte.
 * encodeVariableHeader puts that byte and the message id in front of whatever header the subclass
 * encodes. The payload is the subclass's encoding, unchanged.
 */
package com.sf.sgs.access.protocol.wire;

import java.nio.ByteBuffer;
import java.util.Random;

public abstract class MqttExpand extends MqttWireMessage {

	public static final byte CMD_PUSH_MESSAGE = 0x3D; //消息推送
	public static final byte CMD_PUSH_CONFIRM = 0x3E; //消息推送确认
	public static final byte CMD_PUSH_CONFIRM_ACK = 0x48; //消息推送确认返回
	public static final byte CMD_PUSH_BIND_ALIAS = 0x3F; //设备绑定别名
	public static final byte CMD_PUSH_BIND_ALIAS_ACK = 0x49; //设备绑定别名返回
	public static final byte CMD_PUSH_BIND_TAGS = 0x40; //设备绑定标签
	public static final byte CMD_PUSH_BIND_TAGS_ACK = 0x4A; //设备绑定标签返回
	public static final byte CMD_PUSH_START = 0x41; //启动设备
	public static final byte CMD_PUSH_START_ACK = 0x4B; //启动返回
	public static final byte CMD_PUSH_STOP = 0x42; //停用设备
	public static final byte CMD_PUSH_STOP_ACK = 0x4C; //停用返回
	public static final byte CMD_PUSH_GEN_CHANNELID = 0x43; //重新生成ChannelId
	public static final byte CMD_PUSH_GEN_CHANNELID_ACK = 0x4D; //重新生成ChannelId返回
	public static final byte CMD_PUSH_START_RESEND = 0x44; //重新发送启动消息
	public static final byte CMD_PUSH_START_RESEND_ACK = 0x4E; //重新发送启动消息返回
	
	public static final byte CMD_PUSH_CMD = 0x45;//接收推送命令
	
	public static final byte CMD_PUSH_PROXY = 0x5B;//代理转发消息
	public static final byte CMD_PUSH_PROXY_ACK = 0x5C;//代理转发消息返回
	public static final byte CMD_PUSH_DISCONNECT = 0x5E;//断开连接
	public static final byte CMD_PUSH_DISCONNECT_ACK = 0x60;//断开连接反馈
	public static final byte CMD_PUSH_HEARTBEAT = 0x5F;//心跳
	
	private static final long serialVersionUID = 2912870661057740276L;
	protected int command;
	
	/**
	 * Puts the clock in the high bits and a random value below 8388607 (2^23 - 1) in the low 23
	 * bits, so ids made in the same millisecond differ only by the random part. For example,
	 * millis 1000 and random 5 give 1000 * 8388608 + 5 = 8388608005.
	 */
	public static synchronized long nextMessageId() {
		return System.currentTimeMillis() << 23
				| new Random().nextInt(8388607);
	}
	
	/**
	 * Generates a fresh id. The constructor below keeps an id supplied by the caller instead.
	 */
	public MqttExpand(int command) {
		super((byte) 15);
		this.command = command;
		messageId = nextMessageId();
	}
	
	public MqttExpand(int command, long messageId) {
		super((byte) 15);
		this.command = command;
		this.messageId = messageId;
	}
	
	protected abstract byte[] encodeExpandVariableHeader();

	@Override
	protected byte[] encodeVariableHeader() {
		byte[] $expandVariableHeader = encodeExpandVariableHeader();
		// 1 byte command + 8 bytes messageId precede the expand header
		ByteBuffer buffer = ByteBuffer.allocate($expandVariableHeader.length + 9);
		// Only the low 8 bits of command are written, which is why registered types stay within
		// 1..127. The id follows as 8 bytes in big-endian order, ByteBuffer's default. An expand
		// header of 4 bytes gives a 13-byte result.
		buffer.put((byte) command);
		buffer.putLong(messageId);
		buffer.put($expandVariableHeader);
		buffer.flip();
		return buffer.array();
	}

	protected abstract byte[] encodeExpandPayload();

	@Override
	public byte[] encodePayload() {
		return encodeExpandPayload();
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}
	
	@Override
	public String toString() {
		return super.toString() + " command = " + command;
	}
}
