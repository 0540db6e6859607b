package com.sf.trtms.driver.service.base;

import android.content.Context;
import android.os.Process;

import com.sf.library.util.log.Logger;

import java.io.Serializable;

/**
 * 在 BackgroundTaskService 的线程池中执行的任务；子类需有 (Context) 构造方法
 */
public abstract class BackgroundTask implements Runnable {
    protected final Context context;
    protected TaskPriority priority = TaskPriority.NORMAL_PRIORITY;

    /**
     * 经 Intent 传给任务的参数
     */
    public interface TaskParams extends Serializable {
    }

    public BackgroundTask(Context context) {
        this.context = context;
    }

    public void setParams(TaskParams params) {
    }

    public abstract void execute();

    @Override
    public void run() {
        Process.setThreadPriority(priority.threadPriority);
        try {
            execute();
        } catch (RuntimeException e) {
            Logger.logException(getClass().getSimpleName(), e);
        }
    }
}
