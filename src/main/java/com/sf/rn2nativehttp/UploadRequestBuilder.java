package com.sf.rn2nativehttp;

import android.content.Context;

import com.sf.library.net.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 把一个文件以 multipart/form-data（字段 file，文件名为原文件名）上传到服务器上的路径
 */
public class UploadRequestBuilder extends BaseRequest {
    private String uploadUrl;
    private File file;
    private String fileName;

    public UploadRequestBuilder(Context context) {
        super(context);
    }

    public UploadRequestBuilder setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    public UploadRequestBuilder setFile(String path, String fileName) {
        this.file = new File(path);
        this.fileName = fileName;
        return this;
    }

    @Override
    protected String initUrl() {
        return uploadUrl;
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }

    @Override
    protected String send(String url, String body) throws IOException {
        String boundary = "----SfUpload" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(file), out);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            copy(connection.getInputStream(), answer);
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
