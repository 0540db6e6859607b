/*
 * Handles DownloadManager's download-complete broadcast by matching the finished download id
 * against two known ids. If it matches the APK download, it starts installation and stores the
 * finish time. If it matches the resource download, it passes control to AppInitializer.
 */
package com.sf.trtms.driver.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.support.helper.ApkInstaller;
import com.sf.trtms.driver.support.util.AppInitializer;
import com.sf.trtms.driver.support.helper.DownloadTracker;

/**
 * Title: 监听下载完成的广播<br>
 * Description: 监听下载完成的广播
  */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("DownloadCompleteReceiver", "action: " + action);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Falls back to -1 when the extra is absent, so the broadcast then matches neither
            // branch unless a stored id is also -1.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Checked before the resource id, so if both stored ids are equal the APK branch wins.
            if (downloadId == DownloadTracker.getApkDownloadId()) {
                // 确认是APK下载完成，通知用户安装
                ApkInstaller.install(context, downloadId);
                // 标记下载时间
                DriverPrefs.saveApkDownloadTime(context, TimeUtil.currentTimeMillis());
            } else if (downloadId == DriverPrefs.getResourceDownloadId(context)) {
                AppInitializer.onDownloadComplete(context);
            }
        }
    }
}
