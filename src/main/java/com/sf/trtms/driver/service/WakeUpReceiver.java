package com.sf.trtms.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.service.task.MinutelyTask;
import com.sf.trtms.driver.support.helper.ExecutingTaskManager;
import com.sf.trtms.driver.support.helper.StartupHelper;

import java.util.Arrays;
import java.util.List;

public class WakeUpReceiver extends BroadcastReceiver {

    private List<String> wakeUpActions = Arrays.asList(
            "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.TIME_TICK",
            "com.sf.app.start",
            "android.intent.action.SCREEN_OFF",
            "android.intent.action.SCREEN_ON",
            "android.intent.action.USER_PRESENT",
            "android.intent.action.ACTION_POWER_CONNECTED",
            "android.intent.action.ACTION_POWER_DISCONNECTED"
    );

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("WakeUpReceiver", "action=" + action
                + " is service running "
        );

        if (wakeUpActions.contains(action)) {
            // 如果BackgroundTaskService没有执行（由于onDestroy中执行startService,这种状态基本不会出现），则拉起BackgroundTaskService执行
            if (TimeUtil.currentTimeMillis() - DriverPrefs.getLastTaskRunTime(context) > 60000) {
                Logger.info("WakeUpReceiver", "BackgroundTaskService has stopped,restart");
                BackgroundTaskService.startTask(MinutelyTask.class, context);
            }
            Logger.info("WakeUpReceiver", "enableAlarm");
            StartupHelper.enableAlarm();

            if (!ExecutingTaskManager.isTaskExecuting()) {
                return;
            }
            if (TransitApplication.getInstance().getUserInfo().isLocateSuccess()) {
                return;
            }
            ExecutingTaskManager.restoreExecutingTask();
        }
    }
}
