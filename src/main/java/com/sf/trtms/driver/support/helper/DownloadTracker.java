package com.sf.trtms.driver.support.helper;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;

/**
 * 记住交给系统 DownloadManager 的 APK 下载编号，下载完成广播据此认出 APK
 */
public class DownloadTracker {
    private static final String KEY_APK_DOWNLOAD_ID = "apk_download_id";

    public static long getApkDownloadId() {
        return DriverPrefs.getPreferences(AppContext.getContext()).getLong(KEY_APK_DOWNLOAD_ID, -1);
    }

    public static void setApkDownloadId(long downloadId) {
        DriverPrefs.getPreferences(AppContext.getContext()).edit().putLong(KEY_APK_DOWNLOAD_ID, downloadId).apply();
    }
}
