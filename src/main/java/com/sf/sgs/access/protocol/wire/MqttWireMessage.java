/*
 * Frames and parses a compact binary protocol modelled on MQTT. Each message is one header byte
 * with the type in its high four bits, then a variable-length remaining-length field, then a
 * variable header and payload that subclasses supply. encode asks the subclass for those two parts
 * and frames them. The static decode reads the header byte and the length, then dispatches on type
 * to creators, shared ping instances, the monitor class or, for the expand type, a factory keyed
 * by the next command byte. Protected helpers let subclasses write and read length-prefixed UTF-8
 * strings and pack mixed values in big-endian order, and decode stamps the decode time on each
 * message it builds.
 */
package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.MqttPushFactory;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public abstract class MqttWireMessage implements Serializable {
    public static final byte MESSAGE_TYPE_CONNECT = 1;
    public static final byte MESSAGE_TYPE_CONNACK = 2;
    public static final byte MESSAGE_TYPE_PUBACK = 4;
    public static final byte MESSAGE_TYPE_MONITOR = 8;
    public static final byte MESSAGE_TYPE_PINGREQ = 12;
    public static final byte MESSAGE_TYPE_PINGRESP = 13;
    public static final byte MESSAGE_TYPE_DISCONNECT = 14;
    public static final byte MESSAGE_TYPE_EXPAND = 15;
    
    public static final byte VERSION = 1;
    public static final byte VERSION2 = 2;
    
    protected static final String STRING_ENCODING = "UTF-8";
    
    protected static final byte[] EMPTY_BYTE = new byte[0];
    private static final long serialVersionUID = -2199459032063763456L;
    
    public static final boolean IS_SERVER = false;
    
    /**
     * Only the low four bits reach the wire, because encode masks with 0x0f before shifting.
     */
    private byte type;   // 消息类型（占4bits）
    /**
     * Not written by encode here; subclasses such as MqttExpand place it in their own variable
     * header.
     */
    public long messageId; // 消息ID（占8字节)
    
    protected long decodeTime;
    protected String traceId;
    
    
    public MqttWireMessage(byte type) {
        this.type = type;
    }
    
    public byte getType() {
        return (byte)this.type;
    }

    /**
     * Maps the type to its constant name; any value without a case below, DISCONNECT included,
     * yields "UNKNOWN_TYPE".
     */
    public String typeStr() {
    	String typeStr = "UNKNOWN_TYPE";
    	switch(type){
	    	case MESSAGE_TYPE_CONNECT:
	    		typeStr = "MESSAGE_TYPE_CONNECT";
	    		break;
	    	case MESSAGE_TYPE_CONNACK:
	    		typeStr = "MESSAGE_TYPE_CONNACK";
	    		break;
	    	case MESSAGE_TYPE_PUBACK:
	    		typeStr = "MESSAGE_TYPE_PUBACK";
	    		break;
	    	case MESSAGE_TYPE_MONITOR:
	    		typeStr = "MESSAGE_TYPE_MONITOR";
	    		break;
	    	case MESSAGE_TYPE_PINGREQ:
	    		typeStr = "MESSAGE_TYPE_PINGREQ";
	    		break;
	    	case MESSAGE_TYPE_PINGRESP:
	    		typeStr = "MESSAGE_TYPE_PINGRESP";
	    		break;
	    	case MESSAGE_TYPE_EXPAND:
	    		typeStr = "MESSAGE_TYPE_EXPAND";
	    		break;
    	}
        return typeStr;
    }
    
    /**
     * 这里 会被业务使用
     * @return
     * 网络传输使用的字节数组
     */
    public byte[] encode() {
        // Both parts are built first because the length field must cover their combined size.
        // Example: type 15 with a 9-byte header and a 20-byte payload gives first byte 0xF0 and
        // length 29 in one byte 0x1D, for 31 bytes in total.
        byte[] varHeader = encodeVariableHeader();//可变消息头
        byte[] payload = encodePayload();//消息体
        
        int first = ((getType() & 0x0f) << 4);//高4位为type
        byte[] dataLen = encodeDataLen(varHeader.length + payload.length);//所有字段的长度 = 可变消息头长度+消息体长度
        //second bytes ... 所有字段的长度
        ByteBuffer buf = ByteBuffer.allocate(1 + dataLen.length + varHeader.length + payload.length);
        buf.put((byte)first);
        buf.put(dataLen);
        buf.put(varHeader);
        buf.put(payload);
        ((Buffer) buf).flip();
        return buf.array();
    }
    
    protected abstract byte[] encodeVariableHeader();
    protected abstract byte[] encodePayload();
    
    /**
     * 生成各类MqttWireMessage对象，是本类对外的一个工厂方法
     * @param packet
     * 网络传输得到的字节数组
     * @return
     * 各类MqttWireMessage
     */
    public static MqttWireMessage decode(byte[] packet) {
        return decode(ByteBuffer.wrap(packet));
    }

    /**
     * Reads from the buffer's current position and leaves it just past the length field for the
     * creators. Types with no branch here, such as PUBACK or DISCONNECT, return null.
     */
    public static MqttWireMessage decode(ByteBuffer message) {
        // Masking with 0x00ff before the shift stops sign extension: 0xF0 read as byte -16 becomes
        // 240, and 240 >> 4 gives 15.
        byte messageInfo = (byte) ((message.get()&0x00ff) >> 4);//取出的1个字节，高4位是type
        byte type = messageInfo;
        long length = decodeDataLen(message);//取出的所有字段的长度
        
        MqttWireMessage ret = null;
        if (type == MESSAGE_TYPE_CONNECT) {
            ret = MqttPushFactory.connect_creator.create(message);
        } else if (type == MESSAGE_TYPE_CONNACK) {
            ret = MqttPushFactory.connack_creator.create(message);
        } else if (type == MESSAGE_TYPE_PINGREQ) {
            // Ping messages carry no body, so one shared instance is returned, and setDecodeTime
            // below writes onto that shared object.
            ret = MqttPingReq.instance;
        } else if(type == MESSAGE_TYPE_PINGRESP){
            ret = MqttPingResp.instance;
        } else if(type == MESSAGE_TYPE_EXPAND){
            ret = decodeExpand(message);
        }else if(type == MESSAGE_TYPE_MONITOR){
            ret = new MqttPushMonitor(message);
        }
        if(ret != null){
            ret.setDecodeTime();
        }
        
        return ret;
    }
    
    private static MqttWireMessage decodeExpand(ByteBuffer message) {
    	// The command byte directly follows the length field, mirroring
    	// MqttExpand.encodeVariableHeader, which writes command first.
    	byte command = message.get();
    	MqttWireMessage msg = MqttPushFactory.create(command, message);
    	return msg;
    }

    /**
     * 报文长度（使用MQTT变长报文长度编码）
     * @param m long
     * @return byte[]
     */
    public static byte[] encodeDataLen(long m){
        // Writes seven bits per byte, least significant group first, and sets the high bit while
        // more groups follow. Example: 300 gives 300 % 128 = 44 with 2 left, so 0xAC, then 0x02.
        // Zero gives the single byte 0x00.
        byte[] buf = new byte[4];
        int loops = 0;
        do
        {
            buf[loops++] = (byte) (m % 128);
            m = m / 128;
            if (m > 0)
            {
                buf[loops-1] |= 128;

            }
        } while (m > 0 && loops <= 4);
        // Copies out only the bytes actually used, one to four of them.
        byte[] dataLen = new byte[loops];
        System.arraycopy(buf, 0, dataLen, 0, loops);
        return dataLen;
    }
    
    /**
     * 使用MQTT变长报文长度编码，是encodeDataLen的解编码函数
     * @param message 
     * @return long
     */
    public static long decodeDataLen(ByteBuffer message){
        // Inverse of encodeDataLen: {0xAC, 0x02} gives 44 * 1 + 2 * 128 = 300. The loop stops at
        // the first byte whose high bit is clear.
        long value = 0;
        int multiplier = 1; 
        byte digit;
        do
        {
            digit = message.get();
            value += (digit & 0x7F) * multiplier;
            multiplier *= 128;
        } while ((digit & 0x80) != 0);//如果digit最高位为0，则循环结束
        return value;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
    

    /**
     * Returns null when the buffer is exhausted, so trailing strings may be absent. The 2-byte
     * length is read signed, so prefixes of 32768 or more come back negative; they are rejected,
     * as are lengths past the remaining bytes, with BufferUnderflowException.
     */
    protected String byteToString(ByteBuffer buf) {
        if (buf.hasRemaining() == false) {
            return null;
        }
        try{
            int strLen = buf.getShort();
            if (strLen < 0 || strLen > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] temp = new byte[strLen];
            buf.get(temp);
            String decodedString = new String(temp, STRING_ENCODING);
            return decodedString;
        }catch (IOException ex){
            throw new MqttException(ex);//new String() 可能会抛UnsupportedEncodingException
        }
    }
    
    /**
     * Same as byteToString but with a 4-byte length prefix, pairing with stringToByteEx.
     */
    protected String byteToStringEx(ByteBuffer buf) {
        if (buf.hasRemaining() == false) {
            return null;
        }
        try{
            int strLen = buf.getInt();
            if (strLen < 0 || strLen > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] temp = new byte[strLen];
            buf.get(temp);
            String decodedString = new String(temp, STRING_ENCODING);
            return decodedString;
        }catch (IOException ex){
            throw new MqttException(ex);//new String() 可能会抛UnsupportedEncodingException
        }
    }
    
    /**
     * Works in two passes. The first sizes everything and encodes each string once into a FIFO
     * queue, so the second pass can pull them back in the same order. Types it does not support
     * fail before any allocation. A null element is treated as an empty string and writes a zero
     * length. A byte[] is written raw without a prefix. Example: (byte) 1, "ab", 5L gives 1 + (2 +
     * 2) + 8 = 13 bytes.
     */
    protected byte[] objectsToByte(Object... objects) {
    	if (objects == null || objects.length == 0) {
    		return EMPTY_BYTE;
    	}

    	int length = 0;

    	Queue<byte[]> queue = null;

    	for (Object obj : objects) {
    		if (obj == null) {
				obj = "";
			}
    		if (obj instanceof Byte) {
    			length += 1;
			} else if (obj instanceof Short) {
        		length += 2;
        	} else if (obj instanceof Integer) {
        		length += 4;
        	} else if (obj instanceof Float) {
        		length += 4;
        	} else if (obj instanceof Long) {
        		length += 8;
        	} else if (obj instanceof Double) {
        		length += 8;
        	} else if (obj instanceof String) {
        		byte[] temp;
				try {
					temp = ((String)obj).getBytes(STRING_ENCODING);
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
        		
        		length += temp.length + 2;
        		
        		if (queue == null) {
        			queue = new LinkedList<byte[]>();
				}
        		queue.add(temp);
        	} else if (obj instanceof byte[]) {
        		length += ((byte[])obj).length;
			} else {
				throw new IllegalArgumentException("unknow type : " + obj.getClass());
			}
    	}

    	ByteBuffer buf = ByteBuffer.allocate(length);

    	for (Object obj : objects) {
    		if (obj == null) {
				obj = "";
			}
    		if (obj instanceof Byte) {
    			buf.put((byte) obj);//写一个字节
			} else if (obj instanceof Short) {
    			buf.putShort((short) obj);//写两个字节
    		} else if (obj instanceof Integer) {
    			buf.putInt((int) obj);//写四个字节
    		} else if (obj instanceof Float) {
    			buf.putFloat((float) obj);//写四个字节
    		} else if (obj instanceof Long) {
    			buf.putLong((long) obj);//写八个字节
    		} else if (obj instanceof Double) {
    			buf.putDouble((double) obj);//写八个字节
    		} else if (obj instanceof String) {
    			byte[] bytes = queue.poll();
    			// Length is limited to Short.MAX_VALUE because it is written as a signed 2-byte
    			// prefix that byteToString rejects when negative.
    			if(bytes.length > Short.MAX_VALUE){
    				throw new RuntimeException("发送字符串长度超过限制:" + Short.MAX_VALUE + " < " + bytes.length + "@" + this.getClass().getSimpleName());
    			}
    			buf.putShort((short) bytes.length);
    			buf.put(bytes);
        	} else if (obj instanceof byte[]) {
        		buf.put((byte[]) obj);
			}
    	}
    	((Buffer) buf).flip();

    	return buf.array();//这里是占用新的资源
    }

    /**
     * Writes a 2-byte length and the UTF-8 bytes, so "MQTT" gives 00 04 followed by four bytes,
     * six in all. Unlike objectsToByte, a null writes nothing at all, not even a zero length.
     */
    protected byte[] stringToByte(String string) {
        if (string == null) {
            return EMPTY_BYTE;
        }
        byte[] b_fromunicode=null;
        try{
            //String转换为UTF-8
            b_fromunicode = string.getBytes(STRING_ENCODING);
        } catch (UnsupportedEncodingException e){//不应该发生此类异常
            e.printStackTrace();
        }
        ByteBuffer byteutf8 = ByteBuffer.allocate(2+ b_fromunicode.length);
        byteutf8.putShort((short)b_fromunicode.length);
        byteutf8.put(b_fromunicode);
        ((Buffer) byteutf8).flip();
        return byteutf8.array();//这里是占用新的资源
    }
    
    /**
     * Same as stringToByte but with a 4-byte int length prefix, read back by byteToStringEx.
     */
    protected byte[] stringToByteEx(String string) {
        if (string == null) {
            return EMPTY_BYTE;
        }
        byte[] b_fromunicode=null;
        try{
            //String转换为UTF-8
            b_fromunicode = string.getBytes(STRING_ENCODING);
        } catch (UnsupportedEncodingException e){//不应该发生此类异常
            e.printStackTrace();
        }
        ByteBuffer byteutf8 = ByteBuffer.allocate(4+ b_fromunicode.length);
        byteutf8.putInt(b_fromunicode.length);
        byteutf8.put(b_fromunicode);
        ((Buffer) byteutf8).flip();
        return byteutf8.array();//这里是占用新的资源
    }

    @Override
    public String toString() {
        return "IMMessage["+"type="+this.typeStr()+"]";
    }
    
    public long getDecodeTime() {
        return decodeTime;
    }

    /**
     * Stamps wall-clock milliseconds; decode calls it on every message it returns.
     */
    public void setDecodeTime() {
        this.decodeTime = System.currentTimeMillis();
    }
    
    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }
}
