/*
 * Runs when a notification is tapped. It marks the local message as read and broadcasts a
 * list-refresh request carrying the message type. It then opens a screen chosen by the push type:
 * discharge port, web page, vehicle maintenance, or otherwise the task start detail for the
 * account type.
 */
package com.sf.trtms.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.ui.activity.DischargePortActivity;
import com.sf.trtms.driver.ui.activity.ExternalTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.VehicleMaintenanceActivity;
import com.sf.trtms.driver.ui.activity.WebActivity;

/**
 * Title: 消息点击事件广播接收器<br>
 * Description: 消息点击事件广播接收器<br>
  */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The "driverTaskId" extra is read into createTime, defaulting to 0, and passed on as the
        // task id to the discharge port and task detail screens.
        long createTime = intent.getLongExtra("driverTaskId", 0L);
        String deptCode = intent.getStringExtra("dept_Code");
        int messageType = intent.getIntExtra("MessageType", 0);
        String pushType = intent.getStringExtra("PushType");
        long messageLocalId = intent.getLongExtra("messageLocalId", 0L);
        String titleString = intent.getStringExtra("titleStr");
        String confirmUrl = intent.getStringExtra("url");

        // 更新消息状态
        DaoManager.getInstance().updateMessageStatus(messageLocalId);

        // 通知刷新运输任务列表或通知列表
        Intent refreshIntent = new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST");
        // The refresh broadcast goes out before navigation, so lists update whichever screen is
        // opened.
        refreshIntent.putExtra("MessageType", messageType);
        context.sendBroadcast(refreshIntent);

        // String comparisons on the constant side keep a null PushType safe; null or any unlisted
        // type falls through to the task detail screen.
        if ("30007".equals(pushType)) {
            openDischargePort(context, createTime);
        } else if ("30009".equals(pushType)) {
            openWebPage(context, confirmUrl, titleString);
        } else if ("20007".equals(pushType)) {
            openVehicleMaintenance(context);
        } else {
            // Employee accounts open TaskStartDetailActivity and others open
            // ExternalTaskStartDetailActivity, both with the same driverTaskId and department_code
            // extras.
            Class<?> taskStartDetailClass = DriverPrefs.isEmployeeAccount(context) ? TaskStartDetailActivity.class : ExternalTaskStartDetailActivity.class;
            Intent tempIntent = new Intent(context, taskStartDetailClass);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putLong("driverTaskId", createTime);
            bundle.putString("department_code", deptCode);
            tempIntent.putExtras(bundle);
            context.startActivity(tempIntent);
        }
    }

    private void openDischargePort(Context context, long driverTaskId) {
        // The numeric task id is converted to a string, e.g. 0 becomes "0" when the extra was
        // missing; the third argument is passed as null.
        context.startActivity(DischargePortActivity.createIntent(context, String.valueOf(driverTaskId), null));
    }

    private void openVehicleMaintenance(Context context) {
        context.startActivity(VehicleMaintenanceActivity.createIntent(context));
    }

    private void openWebPage(Context context, String url, String titleStr) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleStr", titleStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
