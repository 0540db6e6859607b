package com.sf.library.download.core;

import android.net.Uri;

/**
 * 一次下载：源地址、目标文件及选项
 */
public class DownloadRequest {
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destinationUri;
    private Priority priority = Priority.NORMAL;
    private RetryPolicy retryPolicy = new RetryPolicy(10000, 0, 1f);
    private boolean deleteFileOnFailure;
    private boolean allowResume;
    private DownloadListener listener;
    int downloadId;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public DownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public Priority getPriority() {
        return priority;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public DownloadRequest setDeleteFileOnFailure(boolean delete) {
        this.deleteFileOnFailure = delete;
        return this;
    }

    public boolean isDeleteFileOnFailure() {
        return deleteFileOnFailure;
    }

    /**
     * 目标文件已有部分内容时从其末尾续传
     */
    public DownloadRequest setAllowResume(boolean allowResume) {
        this.allowResume = allowResume;
        return this;
    }

    public boolean isAllowResume() {
        return allowResume;
    }

    public DownloadRequest setDownloadListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadListener getDownloadListener() {
        return listener;
    }

    public int getDownloadId() {
        return downloadId;
    }
}
