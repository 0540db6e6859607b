package com.sf.trtms.driver.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DownloadParams;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.DownloadApkTask;

import java.io.File;

/**
 * 新版本提示：显示版本与更新说明，“更新”后由后台任务下载并安装；强制更新（updateType 2）时不能取消
 */
public class UpdateDialog extends MessageDialog {
    private String version;
    private String description;
    private String url;
    private int updateType;

    public UpdateDialog setUpdateInfo(String version, String description, String url, int updateType) {
        this.version = version;
        this.description = description;
        this.url = url;
        this.updateType = updateType;
        return this;
    }

    /**
     * Saved because setUpdateInfo is not called again when the dialog is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("update_version", version);
        outState.putString("update_description", description);
        outState.putString("update_url", url);
        outState.putInt("update_type", updateType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state, the values given to setUpdateInfo are kept.
        if (savedInstanceState != null) {
            version = savedInstanceState.getString("update_version");
            description = savedInstanceState.getString("update_description");
            url = savedInstanceState.getString("update_url");
            updateType = savedInstanceState.getInt("update_type");
        }
        setTitleText(getString(R.string.new_version_found, version));
        setContentText(description);
        // Type 2 is the forced update: back and outside taps don't dismiss it.
        setCancelable(updateType != 2);
        if (updateType != 2) {
            setNegativeButton(null, null);
        }
        setPositiveButton(getString(R.string.update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context because the download task outlives this dialog and
                // its activity.
                Context context = getActivity().getApplicationContext();
                // The file name carries the version, e.g. 2.1.0 gives driver-2.1.0.apk in the
                // external cache directory.
                String savePath = new File(context.getExternalCacheDir(), "driver-" + version + ".apk").getAbsolutePath();
                BackgroundTaskService.startTaskWithParams(DownloadApkTask.class,
                        new DownloadParams(url, savePath, getString(R.string.new_version_found, version)), context);
                // The dialog closes even for a forced update; the download goes on in the
                // background service.
                dismiss();
            }
        });
    }
}
