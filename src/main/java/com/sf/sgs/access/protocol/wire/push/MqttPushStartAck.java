/*
 * Acknowledges a start-service request as a RootAck with type code 75 (0x4B); no fields are added
 * beyond the shared RootAck form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 启动服务确认(0x4B)
 * </p>
 * 可变头部：
 *      与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushStartAck extends MqttPushRootAck {

    private static final long serialVersionUID = -6453621411291485789L;

    public MqttPushStartAck(long messageId) {
        super(75, messageId);
    }

    public MqttPushStartAck(ByteBuffer buffer) {
        super(75, buffer);
    }


}
