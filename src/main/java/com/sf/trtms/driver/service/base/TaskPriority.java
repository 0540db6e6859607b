package com.sf.trtms.driver.service.base;

import android.os.Process;

/**
 * 后台任务的优先级，决定执行它的线程的优先级
 */
public enum TaskPriority {
    NORMAL_PRIORITY(Process.THREAD_PRIORITY_BACKGROUND),
    HIGH_PRIORITY(Process.THREAD_PRIORITY_DEFAULT);

    final int threadPriority;

    TaskPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
