/*
 * Acknowledges a channel-ID request as a RootAck with type code 77 (0x4D); it defines no fields of
 * its own, so MqttPushRootAck handles the full wire form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 申请生成频道ID确认(0x4D)
 * </p>
 * 可变头部：
 *      与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushGenChannelIdAck extends MqttPushRootAck {

    private static final long serialVersionUID = 5111225462111903127L;

    public MqttPushGenChannelIdAck(long messageId) {
        super(77, messageId);
    }

    public MqttPushGenChannelIdAck(ByteBuffer buffer) {
        super(77, buffer);
    }
}
