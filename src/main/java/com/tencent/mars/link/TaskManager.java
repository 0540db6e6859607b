package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.stn.StnLogicExt;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;

/**
 * 把 Mars 的读写回调接到任务上：发送时写出任务报文，收到报文时按 messageId 交回发出它的任务，推送交给监听者。
 */
public class TaskManager {
    private static final String TAG = "TaskManager";
    final ReadWriteMapper readWriteMapper = new ReadWriteMapper();
    final PushRecvListener pushRecvListener;
    private final MqttReader reader;
    private final MqttWriter writer;
    private volatile Task noopTask;
    private volatile Task identifyTask;

    public TaskManager(PushRecvListener pushRecvListener) {
        this.pushRecvListener = pushRecvListener;
        reader = new MqttReader(this);
        writer = new MqttWriter(this);
    }

    public void send(Task task) {
        writer.write(task);
    }

    public void onWriteNormal(int taskID, ByteArrayOutputStream reqBuffer) {
        final Task task = readWriteMapper.getTaskByTaskId(taskID);
        if (task != null) {
            write(task, reqBuffer);
        }
    }

    public void onWriteIdentify(Task task, ByteArrayOutputStream identifyReqBuf, int[] reqRespCmdID) {
        identifyTask = task;
        reqRespCmdID[0] = task.getCmdId();
        write(task, identifyReqBuf);
    }

    public byte[] onWriteNoopBuffer(Task task) {
        noopTask = task;
        return task.getRequest().encode();
    }

    public void onReadEnd(int taskID, int errType, int errCode) {
        final Task task = readWriteMapper.getTaskByTaskId(taskID);
        if (task != null && (errType != 0 || task.isSendOnly())) {
            Log.d(TAG, "onReadEnd taskID:%s errType:%s errCode:%s", taskID, errType, errCode);
            readWriteMapper.removeTaskByTaskId(taskID);
        }
    }

    public void onRead(MqttWireMessage message, StnLogicExt.NetMsgXpHeader xp) {
        if (message instanceof MqttPushMessage) {
            reader.onReadPush((MqttPushMessage) message);
            return;
        }
        final Task task = readWriteMapper.getTaskByTaskId((int) message.getMessageId());
        final Task identify = identifyTask;
        final Task noop = noopTask;
        if (task != null) {
            reader.onResponse(task, message);
        } else if (identify != null && identify.getRequest().getMessageId() == message.getMessageId()) {
            reader.onIdentifyResponse(identify, message);
        } else if (noop != null && (message instanceof MqttPingResp
                || noop.getRequest().getMessageId() == message.getMessageId())) {
            reader.onNoopResponse(noop, message);
        } else {
            Log.d(TAG, "onRead no task for %s", message);
        }
    }

    private static void write(Task task, ByteArrayOutputStream out) {
        final byte[] bytes = task.getRequest().encode();
        out.write(bytes, 0, bytes.length);
    }
}
