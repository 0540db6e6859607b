/*
 * Periodic high-priority task that prunes handled heartbeats and records whether the network is on
 * or off. Only when the device is online and logged in does it stamp the heartbeat time and start
 * five upload tasks through BackgroundTaskService. Each gate returns early, so an offline or
 * logged-out run does only the pruning and the event tracking.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.base.TaskPriority;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

public class MinutelyTask extends BackgroundTask {
    public static final String TAG = "MinutelyTask";
    public static final int ONE_MINUTE = 5 * 1000;

    public MinutelyTask(Context context) {
        super(context);
        // Assigned after super, so it replaces whatever priority the base constructor set.
        priority = TaskPriority.HIGH_PRIORITY;
    }

    @Override
    public void execute() {
        //清理心跳管理器中已经处理过的心跳
        ExecutingTaskManager.clearHandledHeartbeats(TimeUtil.currentTimeMillis());
        // The heartbeat pruning above runs before this gate, so it happens on every run, even
        // offline. The NET_OFF or NET_ON event is tracked on each run as well.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.info(TAG, "network is disconnect, stop upload data");
            EventTracker.trackEvent(EventType.NET_OFF);
            return;
        } else {
            EventTracker.trackEvent(EventType.NET_ON);
        }

        if (!DriverPrefs.isLoggedIn(context)) {
            Logger.info(TAG, "not login, stop upload data");
            return;
        }

        Logger.info(TAG, " MinutelyTask is running");
        // The heartbeat time is updated only after both the network and login gates pass.
        DriverPrefs.updateHeartbeatTime(context);

        //上传司机操作
        BackgroundTaskService.startTask(UploadDriveLogTask.class, context);
        //更新车牌号
        BackgroundTaskService.startTask(UploadDriverVehicleDetailTask.class, context);
        //上传自定义任务
        BackgroundTaskService.startTask(UploadCustomizeTaskLogTask.class, context);
        //上传GPS
        BackgroundTaskService.startTask(UploadGpsTask.class, context);
        //上传应用日志文件
        BackgroundTaskService.startTask(UploadAppLogTask.class, context);
    }
}
