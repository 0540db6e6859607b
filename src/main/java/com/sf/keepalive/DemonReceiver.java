package com.sf.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DemonReceiver extends BroadcastReceiver {
    public DemonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 不做任何处理
    }
}
