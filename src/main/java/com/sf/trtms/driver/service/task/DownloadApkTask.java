/*
 * Downloads an APK through the download library and shows its progress in a notification keyed by
 * the download id. setParams must be called with a DownloadParams first; execute then enqueues a
 * high-priority request with a retry policy that deletes its partial file on failure. On
 * completion the listener hands the saved file to the installer. On failure it toasts the error
 * code. In both cases it removes the notification, while progress events refresh the shared
 * builder.
 */
package com.sf.trtms.driver.service.task;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.sf.library.download.core.DownloadManager;
import com.sf.library.download.core.DownloadRequest;
import com.sf.library.download.core.DownloadListener;
import com.sf.library.download.core.RetryPolicy;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DownloadParams;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.helper.ApkInstaller;

import java.io.File;

/**
 * Description: 下载APK
 */
public class DownloadApkTask extends BackgroundTask {
    public static final String TAG = "DownloadApkTask";
    /**
     * Set only by setParams; execute logs a warning and returns while it is null.
     */
    private DownloadParams param;
    /**
     * Built in execute after the request is enqueued, because the notification id is the download
     * id that enqueue returns. onProgress reuses this builder for each refresh.
     */
    private NotificationCompat.Builder builder;
    private Context mContext;

    public DownloadApkTask(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setParams(BackgroundTask.TaskParams params) {
        // Any other TaskParams type is rejected here rather than failing later in execute.
        if (!(params instanceof DownloadParams)) {
            throw new IllegalArgumentException("Download parameters for DownloadParams object");
        }

        this.param = (DownloadParams) params;
    }

    @Override
    public void execute() {
        if (param == null) {
            Logger.warn(TAG, "Download parameters is null.");
            return;
        }

        final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        int downloadId = DownloadManager.getInstance().enqueue(new DownloadRequest(Uri.parse(param.getUrl()))
                .setDestinationUri(Uri.parse(param.getSavePath())).setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new RetryPolicy()).setDeleteFileOnFailure(true).setDownloadListener(new DownloadListener() {
                    // Next percentage that triggers a notification refresh; it starts at 2 and
                    // moves up by 2 after each refresh.
                    private int progressBase = 2;

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // The installer is pointed at the same savePath that was given as the
                        // download destination.
                        ApkInstaller.install(mContext, new File(param.getSavePath()));
                        notificationManager.cancel(downloadRequest.getDownloadId());
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        Logger.info(TAG, "onDownloadFailed :errorCode :" + errorCode + "  errorMessage :" + errorMessage);
                        ToastUtil.show(context.getString(R.string.download_fail) + " errorCode=" + errorCode);
                        notificationManager.cancel(downloadRequest.getDownloadId());
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // Refreshes only when progress equals the threshold exactly, limiting
                        // updates to every second percent. For example, reports of 1, 2, 3 and 4
                        // post the notification at 2 and 4 only.
                        if (progress == progressBase) {
                            progressBase += 2;
                            builder.setProgress(100, progress, false);
                            notificationManager.notify(downloadRequest.getDownloadId(), builder.build());
                        }
                    }
                })
        );
        // Determinate bar at 0 of 100 until the first progress refresh replaces it.
        builder = ((NotificationCompat.Builder) new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(100, 0, false)
                .setContentTitle(param.getTitle())
                .setWhen(System.currentTimeMillis()));
        notificationManager.notify(downloadId, builder.build());
    }

}
