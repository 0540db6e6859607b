package com.sf.trtms.driver.support.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sf.appupdater.appupdate.AppUpdaterFileProvider;
import com.sf.library.util.log.Logger;

import java.io.File;

/**
 * 下载完成的 APK 经 AppUpdaterFileProvider 交给系统安装界面
 */
public class ApkInstaller {

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppUpdaterFileProvider.getUriForFile(context, context.getPackageName() + ".appupdater.fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 安装系统 DownloadManager 下载好的 APK
     */
    public static void install(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (cursor.moveToFirst()) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                install(context, new File(Uri.parse(localUri).getPath()));
            } else {
                Logger.warn("ApkInstaller", "download " + downloadId + " not found");
            }
        } finally {
            cursor.close();
        }
    }
}
