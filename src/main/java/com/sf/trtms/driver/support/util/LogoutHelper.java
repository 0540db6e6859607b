package com.sf.trtms.driver.support.util;

import android.content.Context;

import com.sf.SdkManager;
import com.sf.library.util.common.DriverPrefs;

/**
 * 退出登录：退订该账号的推送，登录凭据作废（账号保留，下次登录时填好），停止定位
 */
public class LogoutHelper {

    public static void logout(Context context) {
        SdkManager.getInstance().unsubscribe(DriverPrefs.getDriverAccount(context));
        DriverPrefs.setLoggedIn(context, false);
        DriverPrefs.clearLoginInfo(context);
        ExecutingTaskManager.clear();
    }
}
