package com.sf.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.sf.PushOptions;
import com.sf.network.ChannelIdStore;
import com.sf.network.MqttDecoder;
import com.sf.network.aidl.IPushService;
import com.sf.push.model.MessageSend;
import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushHeartbeat;
import com.sf.sgs.access.server.PushServer;
import com.tencent.mars.stn.LongLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SfPushServiceTest {
    private static final long WAIT = 5000;
    private final Application app = RuntimeEnvironment.getApplication();

    private List<MessageSend> delivered() {
        shadowOf(Looper.getMainLooper()).idle();
        List<MessageSend> list = new ArrayList<>();
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("com_sf_tcp_push_action".equals(intent.getAction())) {
                list.add((MessageSend) intent.getParcelableExtra("result"));
            }
        }
        return list;
    }

    private MessageSend awaitDelivered(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (delivered().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return delivered().get(count - 1);
    }

    private static MqttPushMessage push(long id, int type, String content) {
        return MqttObjectFactory.createMqttPushContentApp(id, (byte) type, 0, content);
    }

    @Test
    public void serviceConnectsKeepsLinkAndHandsPushesToApp() throws Exception {
        LongLink.noopIntervalMs = 200;
        PushServer server = new PushServer();
        PushOptions options = new PushOptions();
        options.appId = "7";
        options.releaseHosts = "127.0.0.1:" + server.getPort();
        shadowOf(app).clearStartedServices(); // the application's own start-up services
        SfPushService.bindNetWorkService(app, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, options);
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<SfPushService> controller = Robolectric.buildService(SfPushService.class, intent)
                .create().startCommand(0, 1);
        IPushService binder = (IPushService) controller.get().onBind(intent);
        try {
            shadowOf(Looper.getMainLooper()).idle();

            // connect frame, then start frame with the channel id the server's answer gave
            assertEquals(7, server.await(MqttPushConnect.class, 1, WAIT).getAppId());
            MqttPushStart start = server.await(MqttPushStart.class, 1, WAIT);
            assertEquals("channel-1", start.getChannelId());
            assertEquals(7, start.getAppId());
            assertEquals("channel-1", ChannelIdStore.getInstance().getChannelId());
            // heartbeats keep the link
            assertEquals("channel-1", server.await(MqttPushHeartbeat.class, 2, WAIT).getChannelIds());
            assertTrue(binder.isConnected());

            // a business message goes to the app once and is confirmed; its repeat is dropped
            server.push(push(1001, 1, "{\"type\":\"20001\"}"));
            server.push(push(1001, 1, "{\"type\":\"20001\"}"));
            server.push(push(1002, 1, "{\"type\":\"20002\"}"));
            MessageSend first = awaitDelivered(1);
            assertEquals(1001, first.getMessageId());
            assertEquals(1, first.getType());
            assertEquals("{\"type\":\"20001\"}", first.getContent());
            assertEquals(1002, awaitDelivered(2).getMessageId());
            MqttPushConfirm confirm = server.await(MqttPushConfirm.class, 1, WAIT);
            assertEquals("1001", confirm.getMessageIds());
            assertEquals("channel-1", confirm.getChannelId());
            assertEquals("1002", server.await(MqttPushConfirm.class, 2, WAIT).getMessageIds());

            // alias bound to our own channel: nothing; to another channel: the driver is logged out
            server.push(push(2001, 10, "{\"action\":\"alias-multi\",\"content\":\"{\\\"channelId\\\":\\\"channel-1\\\"}\"}"));
            server.push(push(2002, 10, "{\"action\":\"alias-multi\",\"content\":\"{\\\"channelId\\\":\\\"channel-9\\\"}\"}"));
            assertEquals(101, awaitDelivered(3).getType());
            Thread.sleep(200);
            assertEquals(3, delivered().size());
            assertNull(server.await(MqttPushConfirm.class, 3, 100));
        } finally {
            controller.destroy();
            server.close();
            LongLink.noopIntervalMs = 270 * 1000;
        }
    }

    @Test
    public void decoderTakesOneWholeFrameAtATime() {
        byte[] a = push(1, 1, "x").encode();
        byte[] b = MqttPingResp.instance.encode();
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        int[] len = new int[1];
        MqttDecoder decoder = new MqttDecoder();
        MqttWireMessage message = decoder.decode(both, len);
        assertEquals(a.length, len[0]);
        assertEquals("x", ((MqttPushMessage) message).getContent());
        assertNull(decoder.decode(Arrays.copyOf(a, a.length - 1), len));
        assertNull(decoder.decode(new byte[]{a[0]}, len));
    }
}
