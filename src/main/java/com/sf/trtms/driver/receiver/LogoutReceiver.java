/*
 * Sends the user back to the login screen when it receives the "token.invalid.to.logout"
 * broadcast; it ignores all other actions.
 */
package com.sf.trtms.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.trtms.driver.support.util.LoginNavigator;

/**
 * Title: 退出登录广播接收器<br>
 * Description: 当验证Token失败时退出登录<br>
  */
public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("token.invalid.to.logout".equals(action)) {
            LoginNavigator.backToLogin(context);
        }
    }
}
