package com.sf.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用配置
 */
public class AppUtils {

    /** 推送的appId，取自manifest的meta-data "APP_ID"，未配置时为0 */
    public static int getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
