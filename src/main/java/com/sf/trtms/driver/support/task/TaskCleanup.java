package com.sf.trtms.driver.support.task;

import android.content.Context;

import com.sf.library.task.AsyncStep;
import com.sf.library.task.BaseAsyncTask;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

/**
 * 退出首页时在后台做的清理：删掉过期的推送消息；没有执行中的任务时停止定位
 */
public class TaskCleanup {

    public TaskCleanup(BaseAsyncTask<Void, Void, Void> task, Context context) {
        task.addStep(new AsyncStep<Void, Void, Void>() {
            @Override
            public Void run(Void[] params) {
                DaoManager.getInstance().deleteHistoryNotices();
                return null;
            }
        });
        task.addStep(new AsyncStep<Void, Void, Void>() {
            @Override
            public Void run(Void[] params) {
                if (!ExecutingTaskManager.isTaskExecuting()) {
                    ExecutingTaskManager.clear();
                }
                return null;
            }
        });
    }
}
