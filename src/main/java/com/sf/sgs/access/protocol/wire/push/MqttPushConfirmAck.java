/*
 * Acknowledges a message confirmation as a RootAck with type code 72; the class adds no fields, so
 * its wire form is the shared RootAck form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 信息确认操作确认
 * </p>
 * 可变报头: 与所有RootAck类型报头一致
 * </p>
 */
public class MqttPushConfirmAck extends MqttPushRootAck {

    private static final long serialVersionUID = -4944333876419892153L;

    public MqttPushConfirmAck(long messageId) {
        super(72, messageId);
    }

    public MqttPushConfirmAck(ByteBuffer buffer) {
        super(72, buffer);
    }
}
