package com.sf.sgs.access.server;

import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the carrier's push access server (SGS), which can't be reached from here: listens on 127.0.0.1
 * (a free port) and speaks the project's own MQTT-style frames. A connect is answered with a connect ack
 * carrying the client's channel id, or a new one when it has none; start, stop, bind and confirm frames get
 * their ack with return code 0; a heartbeat or ping gets a ping response. A bind frame binds the client's channel to
 * its tags (replacing those bound before). Every frame received is kept, and {@link #push(String, MqttWireMessage)}
 * sends a frame to the clients whose channel is bound to its tag, or to every client when it has none.
 */
public class PushServer implements Closeable {
    private final ServerSocket serverSocket;
    private final List<Socket> clients = new ArrayList<>();
    private final List<MqttWireMessage> received = new ArrayList<>();
    /** client -> its channel id; channel id -> the tags bound to it */
    private final Map<Socket, String> channelOf = new ConcurrentHashMap<>();
    private final Map<String, List<String>> tagsOf = new ConcurrentHashMap<>();
    private int channels;

    public PushServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket client = serverSocket.accept();
                        synchronized (clients) {
                            clients.add(client);
                        }
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "PushServerClient");
                        reader.setDaemon(true);
                        reader.start();
                    }
                } catch (IOException closed) {
                }
            }
        }, "PushServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(in.readUnsignedByte());
                int length = 0;
                int multiplier = 1;
                int digit;
                do {
                    digit = in.readUnsignedByte();
                    frame.write(digit);
                    length += (digit & 0x7F) * multiplier;
                    multiplier *= 128;
                } while ((digit & 0x80) != 0);
                byte[] body = new byte[length];
                in.readFully(body);
                frame.write(body);
                MqttWireMessage message = MqttWireMessage.decode(frame.toByteArray());
                synchronized (received) {
                    received.add(message);
                    received.notifyAll();
                }
                MqttWireMessage answer = answer(client, message);
                if (answer != null) {
                    send(client, answer);
                }
            }
        } catch (IOException closed) {
            synchronized (clients) {
                clients.remove(client);
            }
        }
    }

    private synchronized MqttWireMessage answer(Socket client, MqttWireMessage message) {
        if (message instanceof MqttPushConnect) {
            String channelId = ((MqttPushConnect) message).getChannelId();
            MqttPushConnectAck ack = MqttObjectFactory.createMqttPushConnack(message.getMessageId(), 0, "{}");
            ack.setChannelId(channelId == null || channelId.isEmpty() ? "channel-" + (++channels) : channelId);
            channelOf.put(client, ack.getChannelId());
            return ack;
        }
        if (message instanceof MqttPushBindTags) {
            tagsOf.put(channelOf.get(client), Arrays.asList(((MqttPushBindTags) message).getTags().split(",")));
        }
        if (message instanceof MqttExpandRoot) {
            int command = ((MqttExpandRoot) message).getCommand();
            if (command == MqttExpandRoot.CMD_PUSH_HEARTBEAT) {
                return MqttPingResp.instance;
            }
            MqttPushRootAck ack = MqttObjectFactory.createAck(message.getMessageId(), (byte) command, 0, "{}");
            ack.setVersion(((MqttExpandRoot) message).getVersion());
            return ack;
        }
        return message.getType() == MqttWireMessage.MESSAGE_TYPE_PINGREQ ? MqttPingResp.instance : null;
    }

    private static void send(Socket client, MqttWireMessage message) throws IOException {
        synchronized (client) {
            OutputStream out = client.getOutputStream();
            out.write(message.encode());
            out.flush();
        }
    }

    /** Sends the frame to every connected client. */
    public void push(MqttWireMessage message) throws IOException {
        push(null, message);
    }

    /** Sends the frame to the clients whose channel is bound to the tag (to every client when the tag is null). */
    public void push(String tag, MqttWireMessage message) throws IOException {
        synchronized (clients) {
            for (Socket client : clients) {
                String channel = channelOf.get(client);
                List<String> tags = channel == null ? null : tagsOf.get(channel);
                if (tag == null || tags != null && tags.contains(tag)) {
                    send(client, message);
                }
            }
        }
    }

    /** Waits up to timeoutMs for the count-th received frame of the type, or returns null. */
    public <T extends MqttWireMessage> T await(Class<T> type, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                List<T> found = received(type);
                if (found.size() >= count) {
                    return found.get(count - 1);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    private <T extends MqttWireMessage> List<T> received(Class<T> type) {
        List<T> found = new ArrayList<>();
        synchronized (received) {
            for (MqttWireMessage message : received) {
                if (type.isInstance(message)) {
                    found.add(type.cast(message));
                }
            }
        }
        return found;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        synchronized (clients) {
            for (Socket client : clients) {
                client.close();
            }
        }
    }
}
