/*
 * Moves decoded responses off the caller's thread onto one dedicated reader thread. onResponse,
 * onIdentifyResponse and onNoopResponse wrap the task and message in a pooled Message and queue
 * it. The thread takes them in task-priority order, calls the task's onRspSuccess and returns the
 * Message to the pool. onResponse also frees the task's seq in ReadWriteMapper, so MqttWriter can
 * send that seq again. Pushes from onReadPush go straight to the listener on the calling thread.
 */
package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class MqttReader implements Runnable {

    private static final String               TAG                     = "MqttReader";
    private static final int                TYPE_ON_RESPONSE           = 0;
    private static final int                TYPE_ON_IDENTIFY_RESPONSE  = 1;
    private static final int                TYPE_ON_NOOP_RESPONSE      = 2;
    private static final int                TYPE_ON_READ_PUSH          = 3;
    private final          TaskManager                        taskManager;
    private final          Thread                           thread;
    /**
     * PriorityBlockingQueue hands out the smallest element first, so lower priority numbers are
     * dispatched first, and equal priorities have no guaranteed order. 100 is only an initial
     * capacity; the queue grows without bound.
     */
    private PriorityBlockingQueue<Message> queue                   = new PriorityBlockingQueue<>(100, new Comparator<Message>() {
        @Override
        public int compare(Message o1, Message o2) {
            return o1.task.getPriority() > o2.task.getPriority() ? 1 : (o1.task.getPriority()
                    < o2.task.getPriority() ? -1 : 0);
        }
    });
    private                boolean                          isContinue              = true;

    public MqttReader(TaskManager taskManager) {
        this.taskManager = taskManager;
        thread = new Thread(this);
        thread.setName(TAG);
        thread.start();
    }

    @Override
    public void run() {
        while (isContinue) {
            continueProcessTaskWrappers();
        }
    }

    private void continueProcessTaskWrappers() {
        try {
            // take blocks until a message is available. Any exception, including interruption or a
            // throwing callback, is printed and the loop moves on to the next message.
            final Message message = queue.take();
            if (message != null) {
                switch (message.type) {
                    case TYPE_ON_RESPONSE:
                    case TYPE_ON_NOOP_RESPONSE:
                    case TYPE_ON_IDENTIFY_RESPONSE:
                        message.task.onRspSuccess(message.message);
                        break;
                    case TYPE_ON_READ_PUSH:
                        ((TaskManager) taskManager).pushRecvListener.onRecvPush((com.sf.sgs.access.protocol.wire.push.MqttPushMessage) message.message);
                        break;
                }
                // The message is recycled only after dispatch succeeds; if the callback throws, it
                // is left to garbage collection.
                Message.addOptainPool(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void onResponse(Task task, com.sf.sgs.access.protocol.wire.MqttWireMessage wireMessage) {
        // Identify and noop responses keep their mapper entry; only normal responses free the seq
        // here.
        taskManager.readWriteMapper.removeTaskByTaskId(task.getSeq());
        final Message message = Message.optain();
        message.task = task;
        message.message = wireMessage;
        message.type = TYPE_ON_RESPONSE;
        queue.offer(message);
        Log.d(TAG, "read response onResponse task:%s, data:%s", task, wireMessage);
    }

    public void onIdentifyResponse(Task task, com.sf.sgs.access.protocol.wire.MqttWireMessage wireMessage) {

        final Message message = Message.optain();
        message.task = task;
        message.message = wireMessage;
        message.type = TYPE_ON_IDENTIFY_RESPONSE;
        queue.offer(message);
        Log.d(TAG, "read response onIdentifyResponse task:%s, data:%s", task, wireMessage);
    }

    public void onNoopResponse(Task task, com.sf.sgs.access.protocol.wire.MqttWireMessage wireMessage) {
        final Message message = Message.optain();
        message.task = task;
        message.message = wireMessage;
        message.type = TYPE_ON_NOOP_RESPONSE;
        queue.offer(message);
        Log.d(TAG, "read response onNoopResponse task:%s, data:%s", task, wireMessage);
    }

    /**
     * Unlike the other handlers, this does not queue: the listener runs synchronously on the
     * caller's thread.
     */
    public void onReadPush(com.sf.sgs.access.protocol.wire.push.MqttPushMessage pushMessage) {
        ((TaskManager) taskManager).pushRecvListener.onRecvPush(pushMessage);
        Log.d(TAG, "read push data:%s", pushMessage);

    }

    /**
     * A pooled envelope for queued work. At most MAX_SIZE (10) spare instances are kept, and extra
     * ones are dropped when returned.
     */
    private static class Message {
        private static final int  MAX_SIZE = 10;
        static List<Message> pools  = new ArrayList<>();
        com.sf.sgs.access.protocol.wire.MqttWireMessage message;
        Task   task;
        int    type;

        /**
         * Reuses a pooled instance when one exists, clearing its fields first so no stale task or
         * message carries into the next use.
         */
        public static synchronized Message optain() {
            final Message message;
            if (pools.size() > 0) {
                message = pools.iterator().next();
                message.type = -1;
                message.message = null;
                message.task = null;
                pools.remove(message);
            } else {
                message = new Message();
            }
            Log.d(TAG, "optain pools.size:%s", pools.size());
            return message;
        }

        public static synchronized void addOptainPool(Message message) {
            if (pools.size() < MAX_SIZE) {
                pools.add(message);
                Log.d(TAG, "addOptainPool pools.size:%s", pools.size());
            }
        }

    }
}
