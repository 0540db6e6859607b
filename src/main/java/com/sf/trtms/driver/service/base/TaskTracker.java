package com.sf.trtms.driver.service.base;

import com.sf.library.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪批量上传任务的进度：登记条数，逐条记成功/失败，全部有结果后记录汇总
 */
public class TaskTracker {
    private static final TaskTracker INSTANCE = new TaskTracker();
    private final Map<BackgroundTask, int[]> progress = new HashMap<>(); // {总数, 已完成, 失败}

    public static TaskTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(BackgroundTask task, int total) {
        if (total > 0) {
            progress.put(task, new int[]{total, 0, 0});
        }
    }

    public synchronized void onTaskSuccess(BackgroundTask task) {
        step(task, false);
    }

    public synchronized void onTaskFailed(BackgroundTask task) {
        step(task, true);
    }

    private void step(BackgroundTask task, boolean failed) {
        int[] counts = progress.get(task);
        if (counts == null) {
            return;
        }
        counts[1]++;
        if (failed) {
            counts[2]++;
        }
        if (counts[1] >= counts[0]) {
            progress.remove(task);
            Logger.info("TaskTracker", task.getClass().getSimpleName() + " done, total=" + counts[0]
                    + " failed=" + counts[2]);
        }
    }
}
