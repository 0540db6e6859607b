/*
 * Bridges the Mars STN native stack to the MQTT task layer. The constructor registers this object
 * as the STN callback, starts Mars through MarsDefault, and creates a TaskManager and an
 * MqttDecoder. When STN calls req2Buf, TaskManager writes the outgoing task bytes. Incoming
 * long-link bytes are decoded in onLongLinkUnPack and passed to TaskManager.onRead, and task
 * completion arrives through onTaskEnd. Subclasses supply the connect, heartbeat and optional
 * identify tasks plus the MQTT session state, and the noop hook sends the connect packet until
 * isMqttConnected reports true.
 */
package com.tencent.mars.link;

import android.content.Context;

import com.sf.network.MqttDecoder;
import com.sf.network.PushConfig;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.tencent.mars.Mars;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.stn.StnLogicExt;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractMars implements PushRecvListener, StnLogic.ICallBack, StnLogicExt.ICallBack {
    private static final String TAG = "AbstractMars";
    private final Context      context;
    private final PushConfig  config;
     Pattern              ipPattern  = Pattern
            .compile("(\\d*\\.){3}\\d*");
    private       ServerProfile        profile;
    private final TaskManager          taskManager;

    private final MqttDecoder decodeHandle;


    /**
     * Callbacks are registered before MarsDefault.init, which starts Mars and asks for the long
     * link, so STN calls made from then on reach this object.
     */
    public AbstractMars(Context context, PushConfig config) {
        this.config = config;
        this.context = context;
        StnLogic.setCallBack(this);
        StnLogicExt.setCallBack(this);
        profile = config.getServerProfile();
        MarsDefault.getInstance().init(context, profile);
        taskManager = new TaskManager(this);
        decodeHandle = new MqttDecoder();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean makesureAuthed() {
        return false;
    }

    /**
     * Returns the addresses STN should connect to for host. In debug mode it always returns only
     * the debug host. Otherwise an IP-like host is returned alone and a domain name is resolved,
     * giving null when resolution throws or yields nothing.
     */
    @Override
    public synchronized String[] onNewDns(String host) {
        String[] ips = null;
        if (config.isDebug()) {
            ips = new String[]{profile.longLinkDebugHost()};
        } else {

            final Matcher matcher = ipPattern.matcher(host);
            final boolean matches = matcher.find();
            if (!matches) {
                Log.d(TAG, "host是域名:host:%s", host);
                try {
                    // Inet4Address.getAllByName is the inherited static InetAddress method, so
                    // IPv6 results are not filtered out; every address is kept in resolver order.
                    final InetAddress[] inetAddresses = Inet4Address.getAllByName(host);
                    if (inetAddresses != null && inetAddresses.length > 0) {
                        ips = new String[inetAddresses.length];
                        int index = 0;
                        for (InetAddress inetAddress : inetAddresses) {
                            final String ip = inetAddress.getHostAddress();
                            ips[index] = ip;
                            index++;
                            Log.d(TAG, "解析域名:host:%s->ip:%s", host, ip);
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "host是ip地址:host:%s", host);
                ips = new String[]{host};
            }
        }
        return ips;
    }

    @Override
    public void onPush(int cmdId, byte[] data) {
        Log.d(TAG, "req2Buf cmdid=%s", cmdId);
    }

    /**
     * STN calls this for a task started in MqttWriter.sendInner; taskID is the Task seq, and
     * TaskManager writes the packet into reqBuffer. Success is always reported.
     */
    @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode,
                           int channelSelect) {
        Log.d(TAG, "req2Buf taskID=%s", taskID);
        taskManager.onWriteNormal(taskID, reqBuffer);
        return true;
    }

    /**
     * Always answers RESP_FAIL_HANDLE_NORMAL without reading respBuffer, because decoded replies
     * reach TaskManager through onLongLinkUnPack instead.
     */
    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelType) {
        Log.d(TAG, "buf2Resp write taskID=%s ", taskID);
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }

    /**
     * Passes STN's error type and code for the finished seq to TaskManager; the return value is
     * always 0.
     */
    @Override
    public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
        taskManager.onReadEnd(taskID, errType, errCode);

        return 0;
    }

    @Override
    public void trafficData(int send, int recv) {
        Log.d(TAG, "trafficData  send%s,recv:%s", send, recv);
    }// Statistic of Mars's data transmission

    // longlink
    @Override
    public void reportConnectInfo(int status, int longlinkstatus) {
        Log.d(TAG, "reportConnectInfo  status%s,longlinkstatus:%s", status, longlinkstatus);

        // Only status 4 calls the success hook; every other value calls the failure hook.
        if (longlinkstatus == 4) {
            onTcpConnectSuccess();
        } else {
            onTcpConnecFail();
        }
    }

    /**
     * Hooks for subclasses; both do nothing here.
     */
    protected void onTcpConnecFail() {
    }

    protected void onTcpConnectSuccess() {
    }


    @Override
    public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer,
                                              int[] reqRespCmdID) {
        // With no identify task, STN is told never to run the identify check. When getIdentifyTask
        // supplies one, TaskManager writes its packet and command ids and the check runs now.
        int ret = StnLogic.ECHECK_NOW;


        Task identifyTask = getIdentifyTask();
        if (identifyTask != null) {
            Log.d(TAG, "getLongLinkIdentifyCheckBuffer  taskId:%s", identifyTask.getSeq());
            taskManager.onWriteIdentify(identifyTask, identifyReqBuf, reqRespCmdID);
        } else {
            Log.d(TAG, "getLongLinkIdentifyCheckBuffer  task is null");
            ret = StnLogic.ECHECK_NEVER;
        }

        return ret;
    }

    /**
     * Returns null here, so identify checking stays off unless a subclass overrides this.
     */
    protected Task getIdentifyTask() {
        return null;
    }

    @Override
    public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hash_code_buffer) {
        Log.d(TAG, "onLongLinkIdentifyResp  call");
        return true;
    }


    @Override
    public void requestDoSync() {
        Log.d(TAG, "requestDoSync");
    }

    @Override
    public String[] requestNetCheckShortLinkHosts() {
        return new String[0];
    }

    @Override
    public boolean isLogoned() {
        return false;
    }

    @Override
    public void reportTaskProfile(String taskStringify) {

    }

    @Override
    public void onLongLinkUnPack(byte[] pack, StnLogicExt.NetMsgXpHeader xp) {
        // Null or empty input is marked failed without touching bodyLen.
        if (pack == null || pack.length == 0) {
            xp.isSuccess = false;
            return;
        }
        int[] len = new int[1];
        // The decoder reports through len[0] how many bytes the message used, and that count is
        // copied into xp.bodyLen for STN.
        final MqttWireMessage wireMessage = decodeHandle.decode(pack, len);
        xp.bodyLen = len[0];
        Log.d(TAG, "onLongLinkUnPack  pack len:%s", xp.bodyLen);
        if (wireMessage != null) {
            xp.isSuccess = true;
            taskManager.onRead(wireMessage, xp);
        } else {
            Log.e(TAG, "onLongLinkUnPack  fail data ");
            xp.isSuccess = false;
            // bodyLen is cleared on a failed decode, so STN gets no length from a message that was
            // never produced.
            xp.bodyLen = 0;
        }
    }

    public synchronized void send(Task task) {
        taskManager.send(task);
    }

    @Override
    // 自定义心跳包
    public byte[] longlinkNoopReqBody() {
        // Before the MQTT session is up, the connect task is sent in place of the noop; after
        // that, the heartbeat task is sent.
        final boolean isConnected = isMqttConnected();
        Log.d(TAG, "longlinkNoopReqBody isConnected:%s", isConnected);
        final Task task;
        if (!isConnected) {
            //conn
            task = getConnTask();
        } else {
            //心跳
            task = getHeartbeatTask();
            Log.d(TAG, "longlinkNoopReqBody send  heartbeat pack task:%s", task.toString());
        }
        Log.d(TAG, "longlinkNoopReqBody send  %s task:%s", isConnected ? "heartbeat pack" : "conn pack", task.toString());
        byte[] bytes = taskManager.onWriteNoopBuffer(task);
        if (bytes != null) {
            Log.d(TAG, "longlinkNoopReqBody bytes size:%d", bytes.length);
        } else {
            Log.d(TAG, "longlinkNoopReqBody bytes size:0");
            // A null packet becomes an empty array, so STN never receives null.
            bytes = new byte[0];
        }
        return bytes;
    }

    protected abstract Task getHeartbeatTask();

    protected abstract boolean isMqttConnected();

    protected abstract Task getConnTask();

    /**
     * Shuts down Mars as a whole, not only this object's callbacks.
     */
    public void onDestroy() {
        Log.d(TAG, "mars service native destroying");
        Mars.onDestroy();
    }

    public PushConfig getConfig() {
        return config;
    }

    /**
     * With autoReset, the profile is read again from config, STN gets the new host list and port,
     * and STN state is reset before pending tasks are retried. Without it, only the retry happens.
     */
    public void reConn(boolean autoReset) {
        if (autoReset) {
            profile = config.getServerProfile();
            StnLogicExt.setLonglinkSvrAddrList(profile.longLinkHosts(), new int[]{profile.port()}, profile.longLinkDebugHost());
            StnLogic.reset();
        }

        StnLogic.redoTask();
    }
}
