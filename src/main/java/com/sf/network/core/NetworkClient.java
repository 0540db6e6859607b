package com.sf.network.core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 顺丰网络 SDK 的 HTTP 客户端：把 JSON 提交给服务器并取回应答；连接失败时重试 retryTimes 次。
 */
public class NetworkClient {
    private static final String TAG = "NetworkClient";
    /** 请求头：登录 token */
    public static final String HEADER_TOKEN = "token";
    private static final NetworkClient INSTANCE = new NetworkClient();

    private int retryTimes;
    private boolean log;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, int retryTimes, boolean log) {
        this.retryTimes = retryTimes;
        this.log = debug || log;
    }

    /**
     * 提交 JSON（请求头带上登录 token），返回服务器应答的正文；连不上或应答不是 2xx 时抛出 IOException。
     */
    public String post(String url, String json, String token) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return doPost(url, json, token);
            } catch (ConnectException e) {
                if (attempt >= retryTimes) {
                    throw e;
                }
            }
        }
    }

    private String doPost(String url, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty(HEADER_TOKEN, token);
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String answer = bytes.toString("UTF-8");
            if (log) {
                Log.d(TAG, url + " " + json + " -> " + answer);
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
