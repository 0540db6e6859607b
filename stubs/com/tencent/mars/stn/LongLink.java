package com.tencent.mars.stn;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the long link inside Mars's native stn: one plain TCP socket to the first configured host
 * (resolved through the app's onNewDns). Once connected it sends the identify buffer, then the app's noop body
 * at once and every {@link #noopIntervalMs}; tasks are written through req2Buf and ended with onTaskEnd;
 * received bytes go to the app's onLongLinkUnPack until it no longer takes a whole frame. A lost link is
 * reported and redialled.
 */
public class LongLink {

    /** Mars sends its noop about every 4.5 minutes. */
    public static volatile long noopIntervalMs = 270 * 1000;
    private static final long RETRY_MS = 3000;

    private static Handler handler;
    private static String[] hosts;
    private static int[] ports;
    private static ScheduledExecutorService exec;
    private static volatile Socket socket;
    private static final Map<Integer, StnLogic.Task> pending = new LinkedHashMap<>();

    public static void init(Handler mainHandler) {
        handler = mainHandler;
    }

    static void setAddress(String[] hostList, int[] portList) {
        hosts = hostList;
        ports = portList;
    }

    public static synchronized void create() {
        if (exec == null) {
            exec = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public static synchronized void destroy() {
        if (exec != null) {
            exec.shutdownNow();
            exec = null;
        }
        close();
        synchronized (pending) {
            pending.clear();
        }
    }

    /** Dials on the link thread once the caller's current main-thread work is done. */
    static void connectLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                });
            }
        });
    }

    static void reset() {
        execute(new Runnable() {
            @Override
            public void run() {
                close();
                connect();
            }
        });
    }

    static void startTask(StnLogic.Task task) {
        synchronized (pending) {
            pending.put(task.taskID, task);
        }
        execute(new Runnable() {
            @Override
            public void run() {
                if (socket == null) {
                    connect();
                } else {
                    flush();
                }
            }
        });
    }

    static boolean hasTask(int taskID) {
        synchronized (pending) {
            return pending.containsKey(taskID);
        }
    }

    private static synchronized void execute(Runnable r) {
        if (exec != null) {
            exec.execute(r);
        }
    }

    private static synchronized void schedule(Runnable r, long delayMs) {
        if (exec != null) {
            exec.schedule(r, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    private static void connect() {
        if (socket != null) {
            flush();
            return;
        }
        if (hosts == null || hosts.length == 0) {
            return;
        }
        String[] ips = StnLogic.callBack.onNewDns(hosts[0]);
        String ip = ips != null && ips.length > 0 ? ips[0] : hosts[0];
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, ports[0]), 5000);
        } catch (IOException e) {
            StnLogic.callBack.reportConnectInfo(0, 2);
            retryLater();
            return;
        }
        socket = s;
        StnLogic.callBack.reportConnectInfo(0, 4);
        ByteArrayOutputStream identify = new ByteArrayOutputStream();
        if (StnLogic.callBack.getLongLinkIdentifyCheckBuffer(identify, new ByteArrayOutputStream(), new int[1])
                == StnLogic.ECHECK_NOW) {
            write(identify.toByteArray());
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "LongLinkReader");
        reader.setDaemon(true);
        reader.start();
        noop(s);
        flush();
    }

    private static void noop(final Socket s) {
        if (socket != s) {
            return;
        }
        write(StnLogicExt.callBack.longlinkNoopReqBody());
        schedule(new Runnable() {
            @Override
            public void run() {
                noop(s);
            }
        }, noopIntervalMs);
    }

    private static void flush() {
        ArrayList<StnLogic.Task> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending.values());
        }
        for (StnLogic.Task task : tasks) {
            if (socket == null) {
                return;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            boolean ok = StnLogic.callBack.req2Buf(task.taskID, null, buf, new int[1], 1) && write(buf.toByteArray());
            synchronized (pending) {
                pending.remove(task.taskID);
            }
            StnLogic.callBack.onTaskEnd(task.taskID, null, ok ? 0 : 1, 0);
        }
    }

    private static boolean write(byte[] bytes) {
        try {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    private static void read(Socket s) {
        byte[] chunk = new byte[4096];
        byte[] buf = new byte[0];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf = Arrays.copyOf(buf, buf.length + n);
                System.arraycopy(chunk, 0, buf, buf.length - n, n);
                while (buf.length > 0) {
                    StnLogicExt.NetMsgXpHeader xp = new StnLogicExt.NetMsgXpHeader();
                    StnLogicExt.callBack.onLongLinkUnPack(buf, xp);
                    if (!xp.isSuccess || xp.bodyLen <= 0) {
                        break;
                    }
                    buf = Arrays.copyOfRange(buf, xp.bodyLen, buf.length);
                }
            }
        } catch (IOException ignored) {
        }
        execute(new Runnable() {
            @Override
            public void run() {
                if (socket == s) {
                    close();
                    StnLogic.callBack.reportConnectInfo(0, 5);
                    retryLater();
                }
            }
        });
    }

    private static void retryLater() {
        schedule(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, RETRY_MS);
    }

    private static void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
