/*
 * Acknowledges a bind-tags request as a RootAck with type code 74 (0x4A in the class doc);
 * MqttPushRootAck handles the whole wire form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 绑定标签确认(0x4A)
 * </p>
 * 可变头部：
 *       与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushBindTagsAck extends MqttPushRootAck {

    private static final long serialVersionUID = -3077398932335648107L;

    public MqttPushBindTagsAck(long messageId) {
        super(74, messageId);
    }

    public MqttPushBindTagsAck(ByteBuffer buffer) {
        super(74, buffer);
    }

}
