package com.sf.network;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 从长连接收到的字节中解出第一帧：len[0] 为该帧的字节数；字节不足一帧时返回 null。
 */
public class MqttDecoder {

    public MqttWireMessage decode(byte[] pack, int[] len) {
        try {
            final ByteBuffer buffer = ByteBuffer.wrap(pack);
            buffer.get();
            final long dataLen = MqttWireMessage.decodeDataLen(buffer);
            final long total = buffer.position() + dataLen;
            if (total > pack.length) {
                return null;
            }
            len[0] = (int) total;
            return MqttWireMessage.decode(ByteBuffer.wrap(pack, 0, len[0]));
        } catch (BufferUnderflowException e) {
            return null;
        }
    }
}
