/*
 * Reports an abnormality on a custom task. It builds a report from the chosen type, description,
 * photos, location and task ids, uploads each photo in turn, optionally uploads a voice recording,
 * and finally submits the report. Each upload starts the next step from its success callback, so
 * the calls run strictly in sequence, with photoIndex as the shared cursor through the photo list.
 * A failure at any step shows a message and ends the chain without submitting.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.CustomizeAbnormalReportRequest;
import com.sf.trtms.driver.request.UploadAudioRequest;
import com.sf.trtms.driver.request.UploadPhotoRequest;
import com.sf.trtms.driver.support.bean.CustomizeTaskAbnormityReportResult;
import com.sf.trtms.driver.support.bean.ReportExceptionPhotoResult;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.dialog.ResultDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 自定义任务上报异常
 */
public class CustomizeTaskAbnormalReportActivity extends AbnormalReportActivity {

    /**
     * Task id taken from the customize_task_id extra and written into every report.
     */
    protected String driverTaskId;
    /**
     * Route type from the customize_task_route_type extra, 0 when absent, sent as the report's
     * operate type.
     */
    private int routeType;
    /**
     * Index of the next photo to upload. It is reset to 0 on each submit and advanced only after a
     * successful upload.
     */
    protected int photoIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        routeType = intent.getIntExtra("customize_task_route_type", 0);
        driverTaskId = intent.getStringExtra("customize_task_id");
    }

    @Override
    protected void submitReport(String description) {
        // This one-argument override only starts the chain; the private two-argument submitReport
        // sends the finished report at its end.
        final CustomizeTaskAbnormityReportResult report = checkSubmittable(description);
        final List<ReportExceptionPhotoResult> list = toPhotoResults(photoAdapter.getPhotoPaths());
        // Resetting the cursor lets a later submit, for example after a failed upload, start again
        // from the first photo.
        photoIndex = 0;
        uploadPhotos(this, report, list);
    }

    /**
     * 构建异常上报数据
     */
    protected CustomizeTaskAbnormityReportResult checkSubmittable(String desc) {
        // Each call creates a new report with a fresh random UUID as its serial, so a resubmit
        // gets a different serial.
        final CustomizeTaskAbnormityReportResult report = new CustomizeTaskAbnormityReportResult();
        report.setAbnormitySerial(UUID.randomUUID().toString()); // 异常流水号
        report.setDriverTaskId(driverTaskId); // 任务id
        report.setType(selectedExceptionType.getType()); // 异常类型
        report.setDescription(desc); // 异常描述
        // Local photo paths are joined with commas, so two paths give "/a.jpg,/b.jpg". The server
        // URLs are set separately in the final submit.
        report.setPhotoPath(Joiner.on(",").join(photoAdapter.getPhotoPaths())); // 异常照片路径
        report.setUserCode(DriverPrefs.getUserCode(getApplicationContext())); // 司机工号
        report.setOperateTime(TimeUtil.getCurrentDate()); // 操作时间
        report.setChildTaskId(customizeChildId); // 子任务流水号
        report.setOperateType(routeType); // 操作类型
        // Location fields are filled only when a location is known; otherwise they stay unset.
        if (locationInfo != null) {
            report.setLongitude(locationInfo.getLongitude());
            report.setLatitude(locationInfo.getLatitude());
            report.setProvince(locationInfo.getProvince());
            report.setCityName(locationInfo.getCityName());
            report.setAddress(locationInfo.getAddress());
        }
        report.setDeptCode(deptCode); // 当前部门
        return report;
    }

    /**
     * 上传异常照片
     */
    protected void uploadPhotos(final Context context, final CustomizeTaskAbnormityReportResult report, final List<ReportExceptionPhotoResult> list) {
        // Stops once the cursor reaches the end. With three photos, uploads run for indexes 0, 1
        // and 2 and show progress numbers 1 to 3. The third success makes photoIndex 3 and moves
        // on to audio or submit. With an empty list the check fails at once and no request is
        // sent.
        if (photoIndex != list.size()) {
            final ReportExceptionPhotoResult photo = list.get(photoIndex);
            File file = new File(photo.getPhotoPath());
            new UploadPhotoRequest(context).setFile(photo.getPhotoPath(), file.getName())
                    .withProgressMessage(String.format(getString(R.string.uploading_picture_data), photoIndex + 1), this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            // The cursor is advanced before the end check, so equality with the
                            // size means the last photo has just finished.
                            photoIndex++;
                            photo.setServerPath(JsonUtil.getString(response.data, "fileUrl"));
                            if (photoIndex == list.size()) {
                                // A status of 3 from reportExceptionView puts the audio upload
                                // before submitting; any other status submits straight away.
                                if (reportExceptionView.getStatus() == 3) {
                                    uploadAudio(report, list);
                                } else {
                                    submitReport(report, list);
                                }
                            } else {
                                uploadPhotos(context, report, list);
                            }
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            // On failure photoIndex is not advanced and no further request is
                            // sent, so the chain ends here.
                            ToastUtil.show(R.string.img_upload_fail);
                            Logger.error("AbnormalReportActivity", message);
                        }
                    })
                    .sendRequest();

        }
    }

    /**
     * 上传语音
     */
    private void uploadAudio(final CustomizeTaskAbnormityReportResult report, final List<ReportExceptionPhotoResult> list) {
        // The recording's file name has .aac replaced by .zip, so rec.aac becomes rec.zip.
        // copyImage copies the recording under the app root's audio/zip folder, and that copy is
        // what gets uploaded.
        String filePath = reportExceptionView.recordFilePath;
        String fileName = new File(filePath).getName().replace(".aac", ".zip");
        String toFilePath = AppDirs.getRootPath() + "/audio/zip/" + fileName;
        copyImage(filePath, toFilePath);
        new UploadAudioRequest(this)
                .setFile(toFilePath, fileName)
                .withProgressMessage(getString(R.string.uploading_exception_record), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The returned fileUrl is stored as the audio path before the report is
                        // submitted.
                        report.setAudioPath(JsonUtil.getString(response.data, "fileUrl"));
                        submitReport(report, list);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(R.string.audio_upload_fail);
                        Logger.error("AbnormalReportActivity", "语音上传失败: " + message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        // Network errors show a dialog with the message, while other failures only
                        // show a toast; in both cases the report is not submitted.
                        new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.audio_upload_fail), message);
                        Logger.error("AbnormalReportActivity", getString(R.string.audio_upload_fail) + message);
                    }
                })
                .sendRequest();
    }

    /**
     * 上报异常
     */
    private void submitReport(final CustomizeTaskAbnormityReportResult report, List<ReportExceptionPhotoResult> list) {
        // 提交至服务器
        Iterable<String> transform = Iterables.transform(list, new Function<ReportExceptionPhotoResult, String>() {
            @Override
            public String apply(ReportExceptionPhotoResult data) {
                return data.getServerPath();
            }
        });
        // Server URLs are taken from the photo results in list order and joined with commas. The
        // Guava transform is a lazy view, so it is read here, at join time, after every upload has
        // set its server path.
        report.setServerPath(Joiner.on(",").join(transform));
        // The report is converted to the request's own form before sending.
        new CustomizeAbnormalReportRequest(getApplicationContext())
                .setReport(report.convertToCustomizeAbnormityReport())
                .withProgressMessage(getString(R.string.start_upload_exception_data_please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        new ResultDialog().showMessage(getSupportFragmentManager(), getString(R.string.exception_upload_success));
                        // On success a result dialog is shown, the report is marked Success and
                        // RESULT_OK is set for the caller; the screen itself stays open.
                        report.setStatus(UploadStatus.Success);
                        setResult(Activity.RESULT_OK);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        // Network errors and server failures are handled the same way: a failure
                        // dialog with the message and a log entry.
                        new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.exception_upload_failed), message);
                        Logger.error("AbnormalReportActivity", getString(R.string.exception_upload_failed) + message);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.exception_upload_failed), message);
                        Logger.error("AbnormalReportActivity", getString(R.string.exception_upload_failed) + message);
                    }
                })
                .sendRequest();
    }
}
