package com.tencent.mars.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.mars.BaseEvent;

/**
 * 网络变化时通知 Mars 检查长连接。
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static void init(Context context) {
        context.getApplicationContext().registerReceiver(new NetWorkChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseEvent.onNetworkChange();
    }
}
