/*
 * Acknowledges a start-resend request as a RootAck with type code 78 (0x4E); it adds no fields, so
 * MqttPushRootAck handles the full wire form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 启动重发服务确认(0x4E)
 * </p>
 * 可变头部：
 *      与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushStartResendAck extends MqttPushRootAck {

    private static final long serialVersionUID = -7824149113891698199L;

    public MqttPushStartResendAck(long messageId) {
        super(78, messageId);
    }

    public MqttPushStartResendAck(ByteBuffer buffer) {
        super(78, buffer);
    }

}
