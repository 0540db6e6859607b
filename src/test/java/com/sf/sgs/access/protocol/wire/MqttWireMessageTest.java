package com.sf.sgs.access.protocol.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.push.*;
import com.sf.sgs.access.protocol.wire.push.proxy.*;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

public class MqttWireMessageTest {

    /**
     * Decoding must give exactly the expected class with the same message id, and re-encoding must
     * reproduce the bytes. The simple name labels a failing byte comparison.
     */
    private static MqttWireMessage roundTrip(MqttWireMessage msg, Class<?> expected) {
        byte[] bytes = msg.encode();
        MqttWireMessage back = MqttWireMessage.decode(bytes);
        assertSame(expected, back.getClass());
        assertEquals(msg.getMessageId(), back.getMessageId());
        assertArrayEquals(expected.getSimpleName(), bytes, back.encode());
        return back;
    }

    @Test
    public void everyKindEncodesAndDecodesToTheSameMessage() {
        MqttPushMessage push = MqttObjectFactory.createMqttPushContentApp(42L, (byte) 1, 7, "{\"action\":\"到车\"}");
        MqttPushMessage pushBack = (MqttPushMessage) roundTrip(push, MqttPushMessage.class);
        assertEquals(1, pushBack.getMessageType());
        assertEquals(7, pushBack.getSource());
        assertEquals("{\"action\":\"到车\"}", pushBack.getContent());

        MqttPushProxy proxy = MqttObjectFactory.createMqttPushProxy(3, "ch-1", "127.0.0.1", 8080, push);
        // The proxy carries the push message nested, and its content survives the trip.
        MqttPushMessage inner = (MqttPushMessage) ((MqttPushProxy) roundTrip(proxy, MqttPushProxy.class)).getMessage();
        assertEquals(push.getContent(), inner.getContent());

        MqttPushProxyAck proxyAck = new MqttPushProxyAck(9L);
        proxyAck.setChannelId("ch-1");
        proxyAck.setMessage(MqttObjectFactory.createAck(10L, MqttExpand.CMD_PUSH_START, 5, "{}"));
        // The proxy ack decodes as MqttPushProxyMessage, not MqttPushProxyAck. MqttPushProxyAckEx,
        // built from the same bytes, gives the nested ack the type of the command it was created
        // with.
        assertEquals(5, ((MqttPushProxyMessage) roundTrip(proxyAck, MqttPushProxyMessage.class)).getReturnCode());
        assertTrue(new MqttPushProxyAckEx(proxyAck.encode()).getMessage() instanceof MqttPushStartAck);

        byte[] acks = {MqttExpand.CMD_PUSH_CONFIRM, MqttExpand.CMD_PUSH_BIND_ALIAS, MqttExpand.CMD_PUSH_BIND_TAGS,
                MqttExpand.CMD_PUSH_START, MqttExpand.CMD_PUSH_STOP, MqttExpand.CMD_PUSH_GEN_CHANNELID};
        // createAck yields a class per command, and each one must round-trip.
        for (byte cmd : acks) {
            MqttWireMessage ack = MqttObjectFactory.createAck(11L, cmd, 1, "{\"ok\":false}");
            roundTrip(ack, ack.getClass());
        }
        MqttPushBindAlias alias = new MqttPushBindAlias(12L);
        alias.setAlias("driver-001");
        alias.setChannelId("ch-1");
        MqttPushCmd cmd = new MqttPushCmd(13L);
        cmd.setAction("ym-upd");
        cmd.setContent("{}");
        MqttPushHeartbeat heartbeat = new MqttPushHeartbeat();
        heartbeat.setChannelIds("ch-1,ch-2");
        MqttPushConnect connect = new MqttPushConnect();
        connect.setPublicKey("AqjW");
        connect.setJson("{}");
        MqttPushConnectAck connack = MqttObjectFactory.createMqttPushConnack(14L, 0, "{}");
        for (MqttWireMessage msg : Arrays.asList(alias, cmd, heartbeat, connect, connack, new MqttPushBindTags(15L),
                new MqttPushConfirm(16L), new MqttPushStart(17L), new MqttPushStop(18L), new MqttPushGenChannelId(19L),
                new MqttPushStartResend(20L), new MqttPushStartResendAck(21L), new MqttPushDisconnect(22L),
                new MqttPushDisconnectAck(23L), new MqttPushMonitor())) {
            roundTrip(msg, msg.getClass());
        }
        // Ping frames decode to the shared singletons, not to new objects.
        assertSame(MqttPingReq.instance, MqttWireMessage.decode(MqttPingReq.instance.encode()));
        assertSame(MqttPingResp.instance, MqttWireMessage.decode(MqttPingResp.instance.encode()));
    }

    @Test
    public void malformedFramesAreRejected() {
        byte[] bytes = MqttObjectFactory.createMqttPushContentApp(1L, (byte) 1, 0, "hello").encode();
        try {
            MqttWireMessage.decode(Arrays.copyOf(bytes, 14)); // cut inside the source int
            fail("truncated frame decoded");
        } catch (BufferUnderflowException expected) {
        }
        byte[] badLength = bytes.clone();
        badLength[bytes.length - 6] = 0x7f; // content length claims more bytes than the frame has
        try {
            MqttWireMessage.decode(badLength);
            fail("oversized string length decoded");
        } catch (BufferUnderflowException expected) {
        }
        byte[] unknown = bytes.clone();
        unknown[2] = 0x01; // no creator registered for this command
        // An unknown command decodes to null instead of throwing.
        assertNull(MqttWireMessage.decode(unknown));
        try {
            // MqttPushProxyAckEx throws on a frame that is not a proxy frame.
            new MqttPushProxyAckEx(bytes);
            fail("non-proxy frame accepted");
        } catch (RuntimeException expected) {
        }
    }
}
