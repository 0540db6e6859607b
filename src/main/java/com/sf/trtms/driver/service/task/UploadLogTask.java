/*
 * Collects the local .log files whose time falls inside a requested start–end window, zips them,
 * uploads the archive and reports the outcome back to the server. setParams must supply
 * UploadLogParams before execute runs. execute scans the external-storage log directory, filters
 * the entries by time and hands the matches to LogZipper. The zip callback enforces a 10 MiB
 * ceiling, then uploadZip sends the file, and its listeners call confirmResult to report success
 * with the file name and URL or failure with a reason. A missing or empty directory, no matching
 * files or an oversized archive each lead straight to a failure confirmation.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;
import android.os.Environment;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.LocalLogEntry;
import com.sf.trtms.driver.model.UploadLogParams;
import com.sf.trtms.driver.request.ConfirmLogUploadRequest;
import com.sf.trtms.driver.request.UploadLogFileRequest;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.util.LogZipper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogTask extends BackgroundTask {
    public static final String TAG = "UploadLogTask";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. An archive of exactly this size is still uploaded,
     * because the check uses <=.
     */
    private static final long LIMIT_10MB = 1024 * 1024 * 10;

    /**
     * Stays null until setParams succeeds. If it is still null, execute returns without sending
     * any server confirmation.
     */
    private UploadLogParams param;

    private Context mContext;

    public UploadLogTask(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setParams(TaskParams params) {
        // Only UploadLogParams is accepted. Any other TaskParams, and null (since instanceof is
        // false for null), throws IllegalArgumentException and leaves param unchanged.
        if (!(params instanceof UploadLogParams)) {
            throw new IllegalArgumentException("Upload the logging parameters for UploadLogsParam object");
        }
        this.param = (UploadLogParams) params;
    }

    @Override
    public void execute() {
        if (param == null) {
            Logger.error(TAG, "后台上传日志未开始,原因:开始、结束时间对象为null");
            return;
        }

        //获取本地日志数据
        ArrayList<LocalLogEntry> localLogEntries = getLocalLogData();

        //过滤不符合时间段的本地日志文件
        if (localLogEntries.isEmpty()) {
            Logger.info(TAG, "后台上传日志未开始,原因:没有本地日志");
            confirmResult(false, null, null, context.getString(R.string.local_log_is_empty));
            return;
        }
        // Both early exits still call confirmResult with a localized reason, so the server learns
        // why no file will arrive.
        List<File> uploadList = getServerNeedLogFiles(localLogEntries);
        if (uploadList.isEmpty()) {
            Logger.info(TAG, "后台上传日志未开始,原因:没有查询到符合时间的本地日志");
            confirmResult(false, null, null, context.getString(R.string.no_suitable_time_local_log));
            return;
        }

        //压缩并传递
        zipFilesAndUpload(uploadList);
    }

    /**
     * 获取本地日志数据
     *
     * @return 本地日志数据列表
     */
    private ArrayList<LocalLogEntry> getLocalLogData() {
        ArrayList<LocalLogEntry> logEntries = new ArrayList<>();
        File[] files = new File(getLogDir()).listFiles();
        // 日志目录不存在或不可读时视为没有本地日志
        if (files == null) {
            return logEntries;
        }
        for (File file : files) {
            String fullName = file.getName();
            // The name must be longer than the extension, so a file named just .log is skipped.
            // For example, app.log gives ext .log and name app. Files with other extensions,
            // including .zip archives written to this folder, are ignored.
            if (fullName.length() > ".log".length()) {
                String ext = fullName.substring(fullName.length() - ".log".length());
                String name = fullName.substring(0, fullName.length() - ".log".length());
                if (".log".equals(ext)) {
                    LocalLogEntry it = new LocalLogEntry(name, file, false);
                    logEntries.add(it);
                }
            }
        }
        return logEntries;
    }

    /**
     * 遍历本地日志列表，找出本地文件中符合上传日志条件的文件集合
     *
     * @return 符合上传时间段的文件集合
     */
    private ArrayList<File> getServerNeedLogFiles(ArrayList<LocalLogEntry> logEntries) {
        ArrayList<File> uploadLogFiles = new ArrayList<>();

        // Long.valueOf parses the string bounds, so a non-numeric value throws
        // NumberFormatException.
        long startTime = Long.valueOf(param.getStartTime());
        long endTime = Long.valueOf(param.getEndTime());

        for (LocalLogEntry it : logEntries) {
            long itTime = it.getTime();
            // Both ends of the window are inclusive. With start 100 and end 200, times 100 and 200
            // are kept and 201 is dropped.
            if (itTime >= startTime && itTime <= endTime) {
                uploadLogFiles.add(it.getFile());
            }
        }
        return uploadLogFiles;
    }

    private void zipFilesAndUpload(List<File> fileList) {
        // The archive is written into the log directory itself and named from the current time
        // plus .zip, so getLocalLogData never picks it up as a log.
        final String destFilePath = getDestFilePath();
        new LogZipper()
                .prepare(fileList.toArray(new File[fileList.size()]), destFilePath)
                .setCallback(new LogZipper.ZipCallback() {
                    @Override
                    public void zip() {
                        // The size is checked only after zipping finishes, and it is the size of
                        // the compressed file.
                        if (new File(destFilePath).length() <= LIMIT_10MB) {
                            uploadZip(destFilePath);
                        } else {
                            Logger.info(TAG, "后台上传日志失败,原因:上传日志大小超过10M");
                            confirmResult(false, null, null, context.getString(R.string.uploading_log_exceed_ten));
                        }
                    }
                }).execute();
    }

    private void uploadZip(final String destFilePath) {
        // name is the bare file name. It is sent with the upload and later reported in the
        // confirmation.
        final String name = new File(destFilePath).getName();
        new UploadLogFileRequest(mContext).configure(destFilePath, name)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Success is confirmed only when the response data parses as JSON
                        // containing fileUrl. A JSONException is only logged, and no confirmation
                        // is sent. The local zip is deleted either way.
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            String logUrl = jsonObject.getString("fileUrl");
                            Logger.info("upload server log url :", logUrl);
                            confirmResult(true, name, logUrl, null);
                        } catch (JSONException e) {
                            Logger.info(TAG, e);
                        }
                        new File(destFilePath).delete();
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errCode, String result) {
                // A server failure shows the message to the user, removes the zip and confirms
                // failure, putting errCode and result into the message.
                ToastUtil.show(result);
                new File(destFilePath).delete();
                confirmResult(false, null, null, "/img/app-log/upload fail,errCode=" + errCode + ",result=" + result);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errCode, String result) {
                // On a network error only the zip is removed, and no confirmation request is made.
                new File(destFilePath).delete();
            }
        }).sendRequest();

    }

    /**
     * Reports the requested window, the outcome, the current time, the file name, the URL and the
     * error. Failures pass null name and URL, and success passes a null error.
     */
    private void confirmResult(boolean success, String logName, String logUrl, String errMsg) {
        new ConfirmLogUploadRequest(mContext)
                .configure(Long.valueOf(param.getStartTime()),
                        Long.valueOf(param.getEndTime()),
                        success,
                        TimeUtil.currentTimeMillis(),
                        logName,
                        logUrl,
                        errMsg)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The empty string is saved through DriverPrefs only after the
                        // confirmation request succeeds.
                        DriverPrefs.save(context,"");
                    }
                })
                .sendRequest();
    }

    private String getLogDir() {
        StringBuilder logDir = new StringBuilder();
        // The path is the external storage root followed by /trtms/log. The same directory is
        // scanned for logs and receives the zip.
        logDir.append(Environment.getExternalStorageDirectory())
                .append("/trtms/log");
        return logDir.toString();
    }

    private String getDestFilePath() {
        String filePath = getLogDir();
        String fileName = TimeUtil.format(new Date(TimeUtil.currentTimeMillis())) + ".zip";
        return new File(filePath, fileName).getAbsolutePath();
    }
}
