package com.sf.library.download.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程把地址下载到文件（优先级高的先下），结果与进度在主线程回调。
 * 错误码：HTTP 状态码，或 ERROR_IO（网络或文件错误）。
 */
public class DownloadManager {
    public static final int ERROR_IO = -1;
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final AtomicInteger ids = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    private DownloadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 下载编号
     */
    public int enqueue(DownloadRequest request) {
        request.downloadId = ids.incrementAndGet();
        executor.execute(new DownloadTask(request));
        return request.downloadId;
    }

    private class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final DownloadRequest request;

        DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(DownloadTask other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : request.downloadId - other.request.downloadId;
        }

        @Override
        public void run() {
            File file = new File(request.getDestinationUri().getPath());
            RetryPolicy policy = request.getRetryPolicy();
            while (true) {
                try {
                    int status = download(file, policy.getTimeout());
                    if (status < 400) {
                        complete();
                        return;
                    }
                    fail(file, status, "HTTP " + status);
                    return;
                } catch (IOException e) {
                    if (!policy.retry()) {
                        fail(file, ERROR_IO, String.valueOf(e));
                        return;
                    }
                }
            }
        }

        /**
         * @return HTTP 状态码
         */
        private int download(File file, int timeout) throws IOException {
            long existing = request.isAllowResume() && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            try {
                int status = connection.getResponseCode();
                if (status >= 400) {
                    return status;
                }
                boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                long downloaded = append ? existing : 0;
                long length = connection.getContentLength();
                long total = length < 0 ? -1 : downloaded + length;
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        int progress = total > 0 ? (int) (downloaded * 100 / total) : -1;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, downloaded, progress);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return status;
            } finally {
                connection.disconnect();
            }
        }

        private void progress(final long total, final long downloaded, final int progress) {
            final DownloadListener listener = request.getDownloadListener();
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(request, total, downloaded, progress);
                    }
                });
            }
        }

        private void complete() {
            final DownloadListener listener = request.getDownloadListener();
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(request);
                    }
                });
            }
        }

        private void fail(File file, final int errorCode, final String message) {
            if (request.isDeleteFileOnFailure()) {
                file.delete();
            }
            final DownloadListener listener = request.getDownloadListener();
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(request, errorCode, message);
                    }
                });
            }
        }
    }
}
