package com.sf.trtms.driver.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.ui.activity.MainActivity;

import org.json.JSONObject;

import java.util.Date;

/**
 * 一条推送的业务消息 {"type","title","content","bizId","deptCode","url"}：存入消息列表（类型以 1 开头的为系统通知，
 * 其余为任务消息），通知列表刷新，并发出通知。点系统通知打开首页的通知页，点任务消息由 NotificationClickReceiver 打开对应页面。
 */
public class BaseMessage {
    private final String type;
    private final int messageType;

    private BaseMessage(String type) {
        this.type = type;
        this.messageType = type.startsWith("1") ? 1 : 0;
    }

    public static BaseMessage forType(String type) {
        return new BaseMessage(type);
    }

    public void handle(Context context, JSONObject json) {
        PushMessage message = new PushMessage(null, DriverPrefs.getUserName(context), json.optLong("bizId"), type,
                json.optString("deptCode"), messageType, false, new Date(TimeUtil.currentTimeMillis()),
                json.optString("title"), json.optString("content"), json.optString("url"));
        long id = DaoManager.getInstance().savePushMessage(message);

        Intent refreshIntent = new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST");
        refreshIntent.putExtra("MessageType", messageType);
        context.sendBroadcast(refreshIntent);

        Intent clickIntent;
        if (messageType == 1) {
            clickIntent = new Intent(context, MainActivity.class);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            clickIntent.putExtra("click_notification_skip_to_message_tab", true);
        } else {
            clickIntent = new Intent(context, NotificationClickReceiver.class);
            clickIntent.putExtra("driverTaskId", message.getBizId());
            clickIntent.putExtra("dept_Code", message.getDeptCode());
            clickIntent.putExtra("MessageType", messageType);
            clickIntent.putExtra("PushType", type);
            clickIntent.putExtra("titleStr", message.getTitle());
            clickIntent.putExtra("url", message.getUrl());
        }
        clickIntent.putExtra("messageLocalId", id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = messageType == 1
                ? PendingIntent.getActivity(context, (int) id, clickIntent, flags)
                : PendingIntent.getBroadcast(context, (int) id, clickIntent, flags);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) id, notification);
    }
}
