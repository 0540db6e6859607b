package com.sf.trtms.driver.model;

import com.sf.trtms.driver.service.base.BackgroundTask;

/**
 * DownloadApkTask 的参数：下载地址、保存路径、通知栏标题
 */
public class DownloadParams implements BackgroundTask.TaskParams {
    private final String url;
    private final String savePath;
    private final String title;

    public DownloadParams(String url, String savePath, String title) {
        this.url = url;
        this.savePath = savePath;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTitle() {
        return title;
    }
}
