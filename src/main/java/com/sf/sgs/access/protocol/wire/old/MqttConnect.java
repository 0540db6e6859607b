/*
 * Connect message, type 1. The variable header holds the short-prefixed "MQTT", a level byte 4, a
 * flags byte with clean-session at 0x02, a 2-byte keep-alive and a 4-byte appId. The payload holds
 * eight short-prefixed strings, with an 8-byte timestamp between sessionId and clientIp. The
 * decoding constructor reads fields in exactly that order. userName, password, willMessage and
 * willDestination are held in memory only and are neither encoded nor decoded.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.MqttMessage;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MqttConnect extends MqttWireMessage {
	private static final long serialVersionUID = -1425519758502383287L;
	public static String KEY = "Con";

	private int appId;// 客户端标识 
	private String sdkVersion;// SDK版本号 ​
	private String token;
	private String deviceId;//客户端设备号 
	private String userId;// 用户ID ​
	private String publicKey;// 密钥 ​
	private String sessionId;

	private long timestamp;// 时间截 
	private String clientIp;
	private String configInfo;// 配置
	
	
	private int keepAliveInterval;
	private String userName;// 用户名 
	private char[] password;

	public MqttMessage willMessage;//可以扩展
	private String willDestination;//可以扩展
	private boolean cleanSession;
	
	public MqttConnect() {
		super((byte) 1);
	}
	
	public MqttConnect(int appId, boolean cleanSession, int keepAliveInterval, String userName,
	        char[] password, MqttMessage willMessage, String willDestination, String sdkVersion, 
	        String token, String deviceId, String userId, String publicKey, String sessionId, 
	        long timestamp, String clientIp, String configInfo){
	    super((byte) 1);
	    this.appId       = appId;
	    this.cleanSession    = cleanSession;
	    this.keepAliveInterval  = keepAliveInterval;
	    this.userName    = userName;
	    this.password    = password;
	    this.willMessage = willMessage;
	    this.willDestination = willDestination;
	    this.sdkVersion  = sdkVersion;
	    this.token       = token;
	    this.deviceId    = deviceId;
	    this.userId      = userId;
	    this.publicKey   = publicKey;
	    this.sessionId   = sessionId;
	    this.timestamp   = timestamp;
	    this.clientIp    = clientIp;
	    this.configInfo  = configInfo;
	}

    /**
     * Parses positionally, so a string that was null when encoded (written as zero bytes) shifts
     * every later field.
     */
    public MqttConnect(ByteBuffer buf) {
        super((byte) 1);
        try{
            // The protocol name string and the level byte are consumed but not checked.
            byteToString(buf);//MQTT
            buf.get();//0x04
            byte flags = buf.get();
            // Only bit 0x02 is used; other flag bits are ignored.
            this.cleanSession = (flags & 0x02) != 0;
            
            // Read signed, so intervals above 32767 come back negative; encoding truncates to 16
            // bits.
            this.keepAliveInterval = buf.getShort();//keepAliveInterval
            
            this.appId = buf.getInt();
            
            this.sdkVersion = byteToString(buf);
            this.token      = byteToString(buf);
            this.deviceId   = byteToString(buf);
            this.userId     = byteToString(buf);
            this.publicKey  = byteToString(buf); 
            this.sessionId  = byteToString(buf);
            this.timestamp  = buf.getLong();
            this.clientIp   = byteToString(buf);
            this.configInfo = byteToString(buf);
        }catch(MqttException e){
            e.printStackTrace();
        }
    }
    
    protected byte getMessageInfo(){
        byte info = 0x00;
        return info;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    @Override
    protected byte[] encodeVariableHeader() {
        byte[] mqtt = stringToByte("MQTT");
        
        byte flags = (byte)(this.cleanSession ? 0x02 : 0x00);
        
        // Example: "MQTT" takes 6 bytes, plus level, flags, keep-alive and appId, for 6 + 1 + 1 +
        // 2 + 4 = 14 bytes.
        ByteBuffer buf = ByteBuffer.allocate(mqtt.length + 1 + 1 + 2 + 4);
        buf.put(mqtt);
        buf.put((byte)4);
        buf.put(flags);
        buf.putShort((short)this.keepAliveInterval);
        buf.putInt(this.appId);
        ((Buffer) buf).flip();
        
        return buf.array();
    }

    @Override
    public byte[] encodePayload() {
        byte[] sdkVersion = stringToByte(this.sdkVersion);
        byte[] token = stringToByte(this.token);
        byte[] deviceId = stringToByte(this.deviceId);
        byte[] clientIp = stringToByte(this.clientIp);
        byte[] configInfo = stringToByte(this.configInfo);
        byte[] userId = stringToByte(this.userId);
        byte[] publicKey = stringToByte(this.publicKey);
        byte[] sessionId = stringToByte(this.sessionId);
        
        // The extra 8 is for the timestamp long; a null string adds 0 because stringToByte returns
        // an empty array.
        ByteBuffer buf = ByteBuffer.allocate(sdkVersion.length + token.length + deviceId.length + userId.length + publicKey.length + sessionId.length + clientIp.length + configInfo.length + 8);
        buf.put(sdkVersion);
        buf.put(token);
        buf.put(deviceId);
        buf.put(userId);
        buf.put(publicKey);
        buf.put(sessionId);
        buf.putLong(this.timestamp);
        buf.put(clientIp);
        buf.put(configInfo);
        ((Buffer) buf).flip();
        
        return buf.array();
    }

    public String getKey(){
		return new String(KEY);
	}

	public MqttMessage getWillMessage() {
		return this.willMessage;
	}
	
	public void setWillMessage(MqttMessage willMessage) {
		this.willMessage = willMessage;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public char[] getPassword() {
	    return this.password;
	}
	
	public void setPassword(char[] password){
	    this.password = password;
	}

	public int getKeepAliveInterval() {
		return this.keepAliveInterval;
	}
	
	public void setKeepAliveInterval(int keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}

	public String getWillDestination() {
		return this.willDestination;
	}
	
	public void setWillDestination(String willDestination){
	    this.willDestination = willDestination;
	}

	public String getSdkVersion() {
		return this.sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getClientIp() {
		return this.clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getConfigInfo() {
	    return this.configInfo;
	}

	public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setCleanSession(boolean clean){
	    this.cleanSession = clean;
	}
    
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
	
	public String getPublicKey() {
		return this.publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
