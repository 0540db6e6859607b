package com.sf.react.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程下载网络图片到缓存目录，回调本地uri或图片
 */
public class ImageDownloader {

    public interface UriListener {
        void uriSuccessListener(String uri);

        void uriFailListener(Exception e);
    }

    public interface ImageLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    private final Context context;
    private final String url;
    private UriListener uriListener;
    private ImageLoadListener imageLoadListener;

    /**
     * Each constructor sets exactly one listener. download checks uriListener first.
     */
    public ImageDownloader(Context context, String url, UriListener listener) {
        this.context = context;
        this.url = url;
        this.uriListener = listener;
    }

    public ImageDownloader(Context context, String url, ImageLoadListener listener) {
        this.context = context;
        this.url = url;
        this.imageLoadListener = listener;
    }

    /**
     * Both callbacks run on the new worker thread, not the main thread, so listeners must post any
     * UI work themselves.
     */
    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = fetch();
                    // In uri mode the file is handed over without being decoded. An exception
                    // thrown by the success callback is caught below and reported as a failure.
                    if (uriListener != null) {
                        uriListener.uriSuccessListener(Uri.fromFile(file).toString());
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // decodeFile returns null for content that isn't an image. Throwing here sends
                    // that case to onLoadFailed.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + url);
                    }
                    imageLoadListener.onBitmapLoaded(bitmap);
                } catch (Exception e) {
                    if (uriListener != null) {
                        uriListener.uriFailListener(e);
                    } else {
                        imageLoadListener.onLoadFailed(e);
                    }
                }
            }
        }).start();
    }

    private File fetch() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 is a failure, e.g. 304 or 206.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            File dir = new File(context.getCacheDir(), "images");
            // The result is ignored. If the directory can't be made, the FileOutputStream below
            // throws.
            dir.mkdirs();
            // Named by the URL's hash, so fetching the same URL overwrites its earlier file, and
            // URLs with equal hashCodes share one file. A hashCode of -1 gives ffffffff.img.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + ".img");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
