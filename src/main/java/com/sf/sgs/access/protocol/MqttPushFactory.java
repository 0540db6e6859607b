/*
 * Decodes incoming extension messages through a registry that maps each command byte to a Creator,
 * which builds the matching message object from a ByteBuffer. When the class loads, the static
 * initializer registers a creator for every command constant in MqttExpand. create looks the byte
 * up and hands the buffer to that creator. The connect and connect-ack creators are kept as
 * separate public fields and are not in the registry, so create never returns those types. More
 * types can be added through regExpandCreator, as long as they stay within 1..127 and do not reuse
 * a registered byte.
 */
package com.sf.sgs.access.protocol;

import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_ALIAS;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_ALIAS_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_TAGS;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_BIND_TAGS_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_CMD;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_CONFIRM;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_CONFIRM_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_DISCONNECT;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_DISCONNECT_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_GEN_CHANNELID;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_GEN_CHANNELID_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_HEARTBEAT;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_MESSAGE;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_PROXY;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_PROXY_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_START;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_START_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_START_RESEND;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_START_RESEND_ACK;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_STOP;
import static com.sf.sgs.access.protocol.wire.MqttExpand.CMD_PUSH_STOP_ACK;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushCmd;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnect;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnectAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushHeartbeat;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxy;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxyMessage;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MqttPushFactory {

	/**
	 * Keyed by command value. It is declared above the static block so the map exists before
	 * registration runs, because static initializers execute in text order. Writes go through the
	 * synchronized regExpandCreator, and reads go through get.
	 */
	private static Map<Integer, Creator> extend_creators = new HashMap<Integer, Creator>();
	
	/**
	 * Rejects a type that is already present before checking its range, then allows only 1..127.
	 * MqttExpand writes a command as one byte, and 127 is the largest positive byte value. For
	 * example, 0x3D (61) passes, while 0 or 200 throw. A throw during the static block aborts
	 * class loading with ExceptionInInitializerError.
	 */
	public static synchronized void regExpandCreator(int type, Creator creator) {
		if (extend_creators.containsKey(type)) {
			throw new RuntimeException("不能重复注册MqttExend Type: " + type);
		}else if (type <= 0) {
			throw new RuntimeException("MqttExend Type:" + type + " 必须大于等于0");
		}else if (type > 127) {
			throw new RuntimeException("MqttExend Type:" + type + " 不能超过最大值:127");
		}
		extend_creators.put(type, creator);
	}
	
	/**
	 * Builds one message object from a buffer. Each implementation here passes the buffer to the
	 * matching message class's ByteBuffer constructor, and that constructor decides how much of
	 * the buffer is read.
	 */
	public interface Creator {
		MqttWireMessage create(ByteBuffer buffer);
	}

	/**
	 * Held outside the registry, so code handling connect packets must use this field directly;
	 * create never reaches it.
	 */
	public static Creator connect_creator = new Creator() {
		
		@Override
		public MqttWireMessage create(ByteBuffer buffer) {
			return new MqttPushConnect(buffer);
		}
	};
	
	/**
	 * Like connect_creator, this is held outside the registry and is never returned through
	 * create.
	 */
	public static Creator connack_creator = new Creator() {
		
		@Override
		public MqttWireMessage create(ByteBuffer buffer) {
			return new MqttPushConnectAck(buffer);
		}
	};
	
	private static Creator get(int type) {
		return extend_creators.get(type);
	}
	
	/**
	 * Returns null for a type with no registered creator instead of throwing, so callers must
	 * check the result. In that case the buffer is left unread.
	 */
	public static MqttWireMessage create(int type, ByteBuffer buffer) {
		Creator creator = get(type);
		if (creator == null) {
			return null;
		}
		return creator.create(buffer);
	}
	
	public static void main(String[] args) {
		
	}
	
	static {
		// Every value registered here comes from MqttExpand, lies between 0x3D and 0x60, and is
		// distinct from the others, so each call passes the checks in regExpandCreator. A new
		// constant that clashes with an existing one would make class loading fail.
		regExpandCreator(CMD_PUSH_BIND_ALIAS, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushBindAlias(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_BIND_ALIAS_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushBindAliasAck(buffer);
			}
		});
		
		
		regExpandCreator(CMD_PUSH_BIND_TAGS, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushBindTags(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_BIND_TAGS_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushBindTagsAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_CONFIRM, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushConfirm(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_CONFIRM_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushConfirmAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_MESSAGE, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushMessage(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_START, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStart(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_START_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStartAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_STOP, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStop(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_STOP_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStopAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_GEN_CHANNELID, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushGenChannelId(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_GEN_CHANNELID_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushGenChannelIdAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_START_RESEND, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStartResend(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_START_RESEND_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushStartResendAck(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_CMD, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushCmd(buffer);
			}
		});
		
		regExpandCreator(CMD_PUSH_PROXY, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushProxy(buffer);
			}
		});
		
		// The proxy ack type decodes to MqttPushProxyMessage rather than to a class named as an
		// ack, so code reading this type gets that class.
		regExpandCreator(CMD_PUSH_PROXY_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushProxyMessage(buffer);
			}
		});		
		
		regExpandCreator(CMD_PUSH_DISCONNECT, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushDisconnect(buffer);
			}
		});			
		
		regExpandCreator(CMD_PUSH_DISCONNECT_ACK, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushDisconnectAck(buffer);
			}
		});
		
		// The heartbeat uses extension command 0x5F, which is separate from the standard ping
		// packets MqttPingReq and MqttPingResp.
		regExpandCreator(CMD_PUSH_HEARTBEAT, new Creator() {
			
			@Override
			public MqttWireMessage create(ByteBuffer buffer) {
				return new MqttPushHeartbeat(buffer);
			}
		});
	}
}
