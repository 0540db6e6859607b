/*
 * Tracks in-flight tasks by seq so each seq has at most one outstanding request. MqttWriter adds a
 * task before sending, and MqttReader removes it when its normal response arrives. The map is
 * static, so every instance shares it.
 */
package com.tencent.mars.link;

import android.util.SparseArray;

import com.tencent.mars.xlog.Log;

public class ReadWriteMapper {
    private static final String TAG = "ReadWriteMapper";
    // 会话缓冲区
    private static final SparseArray<Task> TASK_ID_TO_WRAPPER = new SparseArray<>();

    /**
     * Returns false and stores nothing when the seq is already present.
     */
    synchronized boolean addSend2Map(Task task) {
        final int taskId = task.getSeq();
        final boolean isSuccess;
        if ((TASK_ID_TO_WRAPPER.indexOfKey(task.getSeq()) >= 0)) {
            //不允许添加，带等待缓冲任务完成
            Log.i(TAG, "addSend2Map add task taskID:%d  to map fail map.size:%d  wait ...", taskId, TASK_ID_TO_WRAPPER.size());
            isSuccess = false;
        } else {
            //任务放入任务映射
            Log.i(TAG, "addSend2Map add task taskID:%d to map map.size:%d succ", taskId, TASK_ID_TO_WRAPPER.size());
            TASK_ID_TO_WRAPPER.put(task.getSeq(), task);
            isSuccess = true;
        }
        return isSuccess;
    }

    synchronized void removeTaskByTaskId(int taskId) {
        TASK_ID_TO_WRAPPER.remove(taskId);
        Log.i(TAG, "removeTaskByTaskId remove task taskID:%d to map map.size:%d succ", taskId, TASK_ID_TO_WRAPPER.size());
    }

    /**
     * Returns null when no task with this id is pending.
     */
    synchronized Task getTaskByTaskId(int taskId) {
        final Task task = TASK_ID_TO_WRAPPER.get(taskId);
        Log.d(TAG, "getTaskByTaskId get task:%s from map.size:%s", task == null ? "" : task, TASK_ID_TO_WRAPPER.size());
        return task;
    }
}
