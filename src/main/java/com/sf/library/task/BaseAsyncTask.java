package com.sf.library.task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 在一个后台线程中依次执行加入的步骤
 */
public class BaseAsyncTask<Params, Progress, Result> {
    private final LinkedList<AsyncStep<Params, Progress, Result>> steps = new LinkedList<>();
    private Thread worker;

    public synchronized BaseAsyncTask<Params, Progress, Result> addStep(AsyncStep<Params, Progress, Result> step) {
        steps.add(step);
        return this;
    }

    /**
     * 开始执行，返回将执行的步骤
     */
    public synchronized LinkedList<AsyncStep<Params, Progress, Result>> execute(final Params[] params) {
        final LinkedList<AsyncStep<Params, Progress, Result>> running = new LinkedList<>(steps);
        final List<AsyncStep<Params, Progress, Result>> order = new ArrayList<>(running);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                for (AsyncStep<Params, Progress, Result> step : order) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    step.run(params);
                }
            }
        }, "BaseAsyncTask");
        worker.start();
        return running;
    }

    /**
     * 清空步骤并中断尚未结束的执行
     */
    public synchronized void release() {
        steps.clear();
        if (worker != null) {
            worker.interrupt();
        }
    }
}
