/*
 * Acknowledges a bind-alias request as a RootAck with type code 73 (0x49 in the class doc); all
 * encoding and decoding is done by MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 绑定别名确认(0x49)
 * </p>
 * 可变头部：
 *      与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushBindAliasAck extends MqttPushRootAck {

    private static final long serialVersionUID = 6417983956070134639L;

    public MqttPushBindAliasAck(long messageId) {
        super(73, messageId);
    }

    public MqttPushBindAliasAck(ByteBuffer buffer) {
        super(73, buffer);
    }

}
