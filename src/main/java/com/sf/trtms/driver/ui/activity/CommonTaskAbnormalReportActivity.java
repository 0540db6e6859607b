/*
 * Submits an exception report for a task, tied to a child task and its previous and next
 * departments read from the launching Intent. Submission is a chain of network calls: photos
 * upload one after another, each success storing the server URL and advancing photoIndex; after
 * the last photo the voice recording uploads if present, and the report itself is sent last with
 * the photo URLs joined. Any failure shows a toast or fail dialog and stops the chain. On report
 * success a dialog shows and after two seconds the activity returns RESULT_OK.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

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
import com.sf.trtms.driver.request.UploadAbnormalReportRequest;
import com.sf.trtms.driver.request.UploadAudioRequest;
import com.sf.trtms.driver.request.UploadPhotoRequest;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.bean.CommonTaskAbnormalReportResult;
import com.sf.trtms.driver.support.bean.ReportExceptionPhotoResult;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.widget.dialog.UploadSuccessDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class CommonTaskAbnormalReportActivity extends AbnormalReportActivity {

    protected long driverTaskId;
    protected int photoIndex;
    protected String previousDepartment;
    protected String nextDepartment;
    private int operateType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras default to -1, and the department codes to null.
        customizeChildId = intent.getLongExtra("childTaskId", -1L);
        operateType = intent.getIntExtra("operateType", -1);
        driverTaskId = intent.getLongExtra("driverTaskId", -1L);
        previousDepartment = intent.getStringExtra("previous_department");
        nextDepartment = intent.getStringExtra("next_department");
    }

    @Override
    protected void submitReport(String callbackCode) {
        final CommonTaskAbnormalReportResult taskAbnormalReportResult = checkSubmittable(callbackCode);
        final List<ReportExceptionPhotoResult> photos = toPhotoResults(photoAdapter.getPhotoPaths());

        // Reset on every submit, so a retry after a failed photo uploads all photos again from the
        // first.
        photoIndex = 0;
        uploadPhotos(this, taskAbnormalReportResult, photos);
    }

    /**
     * Builds the report object with a fresh random UUID, the selected exception type, the given
     * text as description, the local photo paths joined by commas and the current operate time.
     * Location fields are filled only when a location is known; the department code is always set.
     */
    protected CommonTaskAbnormalReportResult checkSubmittable(String desc) {
        CommonTaskAbnormalReportResult taskAbnormalReportResult = new CommonTaskAbnormalReportResult();

        taskAbnormalReportResult.setUuid(UUID.randomUUID().toString());
        taskAbnormalReportResult.setDriverTaskId(driverTaskId);
        taskAbnormalReportResult.setType(selectedExceptionType.getType());
        taskAbnormalReportResult.setDescription(desc);
        taskAbnormalReportResult.setPhotoPath(Joiner.on(",").join(photoAdapter.getPhotoPaths()));
        taskAbnormalReportResult.setUserCode(DriverPrefs.getUserCode(getApplicationContext()));
        taskAbnormalReportResult.setOperateTime(TimeUtil.getCurrentDate());
        taskAbnormalReportResult.setChildTaskId(customizeChildId);
        taskAbnormalReportResult.setPreviousDepartmentCode(previousDepartment);
        taskAbnormalReportResult.setNextDepartmentCode(nextDepartment);
        taskAbnormalReportResult.setOperateType(operateType);

        if (locationInfo != null) {
            taskAbnormalReportResult.setLongitude(locationInfo.getLongitude());
            taskAbnormalReportResult.setLatitude(locationInfo.getLatitude());
            taskAbnormalReportResult.setCityName(locationInfo.getCityName());
            taskAbnormalReportResult.setAddress(locationInfo.getAddress());
            Logger.debug(
                    "AbnormalReportActivity",
                    "taskAbnormalReportResult-locationInfo"
                            + ".getAddress()===" + locationInfo.getAddress() + "====taskId" +
                            "==" + driverTaskId);
        }
        taskAbnormalReportResult.setDeptCode(deptCode);
        return taskAbnormalReportResult;
    }

    /**
     * photoIndex is shared state across calls, so only one chain should run at a time. With an
     * empty list it returns at once, so no audio or report upload starts from here.
     */
    protected void uploadPhotos(final Context context, final CommonTaskAbnormalReportResult result,
                                final List<ReportExceptionPhotoResult> photos) {
        if (photoIndex == photos.size()) return;

        final ReportExceptionPhotoResult photo = photos.get(photoIndex);
        final File file = new File(photo.getPhotoPath());
        new UploadPhotoRequest(context).setFile(photo.getPhotoPath(), file.getName())
                .withProgressMessage(
                        String.format(getString(R.string.uploading_picture_data), photoIndex + 1), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Advanced only on success; a failure leaves the index on the failed photo
                        // and ends the chain.
                        photoIndex++;
                        photo.setServerPath(JsonUtil.getString(response.data, "fileUrl"));
                        if (photoIndex == photos.size()) {
                            // status 3: a voice recording is ready to be uploaded
                            if (reportExceptionView.getStatus() == 3) {
                                uploadAudio(result, photos);
                            } else {
                                uploadReport(result, photos);
                            }
                        } else {
                            // Recursion here uploads the next photo only after the previous one
                            // finishes.
                            uploadPhotos(context, result, photos);
                        }
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(R.string.img_upload_fail);
                Logger.info("AbnormalReportActivity", "图片上传失败: " + msg);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String msg) {
                new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.img_upload_fail), msg);
                Logger.info("AbnormalReportActivity", getString(R.string.img_upload_fail) + msg);
            }
        }).sendRequest();
    }

    /**
     * The recording is copied under the app root's audio/zip folder with its .aac suffix replaced
     * by .zip, for example rec1.aac becomes rec1.zip, and that copy is uploaded. A name without
     * .aac keeps its name. The returned fileUrl becomes the report's audio path before the report
     * is sent.
     */
    private void uploadAudio(final CommonTaskAbnormalReportResult result, final List<ReportExceptionPhotoResult> photos) {
        String oldAudioPath = reportExceptionView.recordFilePath;
        String newAudioName = new File(oldAudioPath).getName().replace(".aac", ".zip");
        String newAudioPath = AppDirs.getRootPath() + "/audio/zip/" + newAudioName;
        copyImage(oldAudioPath, newAudioPath);
        new UploadAudioRequest(this).setFile(newAudioPath, newAudioName)
                .withProgressMessage(getString(R.string.uploading_exception_record), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        result.setAudioPath(JsonUtil.getString(response.data, "fileUrl"));
                        uploadReport(result, photos);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.show(R.string.audio_upload_fail);
                        Logger.info("AbnormalReportActivity", "语音上传失败: " + msg);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.audio_upload_fail), msg);
                        Logger.info("AbnormalReportActivity", getString(R.string.audio_upload_fail) + msg);
                    }
                })
                .sendRequest();
    }

    /**
     * Photo server URLs are joined with commas in list order, for example "a" and "b" give "a,b";
     * a photo without a server path adds the text "null" to the join.
     */
    private void uploadReport(final CommonTaskAbnormalReportResult result, List<ReportExceptionPhotoResult> photos) {
        Iterable<String> serverPaths =
                Iterables.transform(photos, new Function<ReportExceptionPhotoResult, String>() {

                    @Override
                    public String apply(ReportExceptionPhotoResult reportExceptionPhotoResult) {
                        return reportExceptionPhotoResult.getServerPath();
                    }
                });
        result.setServerPath(Joiner.on(",").join(serverPaths));
        new UploadAbnormalReportRequest(this)
                .setParams(result.convertToAbnormityReport(), result.getDeptCode())
                .withProgressMessage(getString(R.string.start_upload_exception_data_please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger.info("AbnormalReportActivity", "异常上传成功, 异常任务ID: " + result.getDriverTaskId());
                        // The status is set only on the in-memory result, after the server has
                        // accepted the report.
                        result.setStatus(UploadStatus.Success);
                        new UploadSuccessDialog().show(getSupportFragmentManager(), "AbnormalReportActivity");
                        // The success dialog stays for 2000 ms before RESULT_OK is set and the
                        // activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }, 2000L);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        new RequestFailDialog().showMessage(
                                getSupportFragmentManager(), getString(R.string.exception_upload_failed), msg);
                        Logger.info(
                                "AbnormalReportActivity", getString(R.string.exception_upload_failed) + msg);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        new RequestFailDialog().showMessage(getSupportFragmentManager(),
                                getString(R.string.exception_upload_failed), msg);
                        Logger.info("AbnormalReportActivity",
                                getString(R.string.exception_upload_failed) + msg);
                    }
                })
                .sendRequest();
    }
}
