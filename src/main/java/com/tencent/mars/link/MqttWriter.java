/*
 * Serialises outgoing tasks through one background thread. write queues a task, and the thread
 * takes tasks in priority order. sendInner then registers each task in ReadWriteMapper and starts
 * a matching STN task. A 100 ms pause after each send caps the writer at about ten tasks a second.
 */
package com.tencent.mars.link;

import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class MqttWriter implements Runnable {


    private static final String               TAG              = "MqttWriter";
    private static final long                 WRITE_INTERVAL   = 100;
    /**
     * Lower priority values leave first; 1000 is an initial capacity, not a limit, so write never
     * blocks or rejects.
     */
    private PriorityBlockingQueue<Task> queue            = new PriorityBlockingQueue<>(1000, new Comparator<Task>() {
        @Override
        public int compare(Task o1, Task o2) {
            return o1.getPriority() > o2.getPriority() ? 1 : (o1.getPriority() < o2.getPriority() ? -1 : 0);
        }
    });
    private                boolean                            isContinue       = true;
    private final          TaskManager taskManager;
    private final          Thread                             thread;

    public MqttWriter(TaskManager taskManager) {
        this.taskManager = taskManager;
        thread = new Thread(this);
        thread.setName(TAG);
        thread.start();
    }


    public void sendInner(Task task) {
        task.onCreateNormalRequest();

        Log.d(TAG, "send data:%s", task);

        // A task whose seq is still awaiting its response is skipped, not started and not
        // requeued.
        if (taskManager.readWriteMapper.addSend2Map(task)) {
            StnLogic.Task buildTask = new StnLogic.Task(2, 1, "", null);
            // STN task ids are the Task seq, so STN callbacks such as req2Buf and onTaskEnd carry
            // the seq.
            buildTask.taskID = (task.getSeq());
            buildTask.cmdID = (task.getCmdId());
            buildTask.sendOnly = task.isSendOnly();
            buildTask.needAuthed = false;
            buildTask.priority = task.getPriority();
            buildTask.limitFlow = false;
            buildTask.limitFrequency = false;
            buildTask.retryCount = task.getRetryCount();
            buildTask.serverProcessCost = task.getServerProcessCost();
            buildTask.totalTimeout = task.getTotalTimeout();
            Log.i(TAG, "sendInner   _task.taskID:%d, _task.cmdID:%d", buildTask.taskID, buildTask.cmdID);

            StnLogic.startTask(buildTask);

            // This check only logs the outcome.
            if (StnLogic.hasTask(buildTask.taskID)) {
                Log.i(TAG, "stn task started with id %d in mars succ", buildTask.taskID);
            } else {
                Log.e(TAG, "stn task start failed with id %d in mars", buildTask.taskID);
            }
        }
    }


    public void write(Task task) {
        queue.offer(task);
    }


    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (isContinue) {
            try {
                final Task task = queue.take();
                if (task != null) {
                    sendInner(task);
                    Thread.sleep(WRITE_INTERVAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
