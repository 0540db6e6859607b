/*
 * Acknowledges a stop-service request as a RootAck with type code 76 (0x4C); no fields are added
 * beyond the shared RootAck form.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 停止服务确认(0x4C)
 * </p>
 * 可变头部：
 *      与所有RootAck类型头部一致
 * </p>
 * */
public class MqttPushStopAck extends MqttPushRootAck {

    private static final long serialVersionUID = 3148038939015368484L;

    public MqttPushStopAck(long messageId) {
        super(76, messageId);
    }

    public MqttPushStopAck(ByteBuffer buffer) {
        super(76, buffer);
    }

}
