package com.sf.trtms.driver.support.util;

import android.content.Context;
import android.content.Intent;

import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

/**
 * 回到登录：goToLogin 只打开启动页（清空原有页面）；backToLogin 先退出登录
 */
public class LoginNavigator {

    public static void goToLogin(Context context) {
        Intent intent = new Intent(context, AppEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void backToLogin(Context context) {
        LogoutHelper.logout(context);
        goToLogin(context);
    }
}
