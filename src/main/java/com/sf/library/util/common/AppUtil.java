package com.sf.library.util.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sf.library.base.app.AppContext;

/**
 * 应用自身的信息；渠道号、角色码取自 manifest 的 meta-data（CHANNEL、ROLE_CODE）
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = AppContext.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getEnvironment(Context context) {
        return isDebuggable(context) ? "debug" : "release";
    }

    public static int getRoleCode(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 0 : metaData.getInt("ROLE_CODE");
    }

    public static String getChannelId(Context context) {
        Bundle metaData = getMetaData(context);
        Object channel = metaData == null ? null : metaData.get("CHANNEL");
        return channel == null ? "" : channel.toString();
    }

    /**
     * 车辆交接详情页
     */
    public static String getHandoverUrl(Context context) {
        return UrlConfig.build(context, "/h5/handover/index.html");
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
