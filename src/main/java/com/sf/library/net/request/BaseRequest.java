package com.sf.library.net.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.OnSuccessListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.log.Logger;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.network.core.NetworkClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器的一次请求：把 {@link #initParameters()} 的参数以 JSON 提交到 http://服务器地址 + {@link #initUrl()}，
 * 在后台线程收发，回到主线程回调：服务器答成功时 SuccessListener，答失败时 FailedListener（服务器的错误码和说明），
 * 连不上服务器时 NetworkErrorListener。服务器拒绝登录 token 时先广播 token.invalid.to.logout（退出登录）。
 * <p>
 * 服务器的应答格式：{"success":true/false,"code":"错误码","message":"说明","data":内容}；答"否"而无错误码时仍走成功回调。
 */
public abstract class BaseRequest {
    public static final String NETWORK_ERROR = "网络连接失败，请检查网络";
    /** 服务器拒绝请求所带登录 token（已失效）时的错误码 */
    public static final String TOKEN_INVALID = "token.invalid";

    protected Context context;
    protected Map<String, Object> parameters = new HashMap<>();

    private SuccessListener successListener;
    private FailedListener failedListener;
    private NetworkErrorListener networkErrorListener;
    private RequestManager manager;
    private String progressMessage;
    private Context progressContext;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /**
     * 服务器上的路径，如 "/resource/bill/queryByDriverTaskId"
     */
    protected abstract String initUrl();

    protected abstract Map<String, Object> initParameters();

    public BaseRequest withSuccessListener(SuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public BaseRequest withSuccessListener(final OnSuccessListener listener) {
        return withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                listener.onSuccess(response);
            }
        });
    }

    public BaseRequest withFailedListener(FailedListener listener) {
        this.failedListener = listener;
        return this;
    }

    public BaseRequest withNetworkErrorListener(NetworkErrorListener listener) {
        this.networkErrorListener = listener;
        return this;
    }

    /**
     * 请求期间在 context（一个 Activity）上显示进度框。
     */
    public BaseRequest withProgressMessage(String message, Context context) {
        this.progressMessage = message;
        this.progressContext = context;
        return this;
    }

    public BaseRequest withManager(RequestManager manager) {
        this.manager = manager;
        return this;
    }

    public void sendRequest() {
        final String url = "http://" + ConfigUtil.getServerHost(context) + initUrl();
        final String body = initBody();
        final ProgressDialog dialog = progressMessage == null ? null
                : ProgressDialog.show(progressContext, null, progressMessage);
        if (manager != null) {
            manager.onRequestStart();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = parse(send(url, body));
                } catch (IOException e) {
                    Logger.warn("BaseRequest", url + " " + e);
                }
                final Response result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        deliver(result);
                        if (manager != null) {
                            manager.onRequestFinish(result != null);
                        }
                    }
                });
            }
        }, "request " + initUrl()).start();
    }

    /**
     * 请求正文，默认为 initParameters() 的 JSON
     */
    protected String initBody() {
        return JsonUtil.toJson(initParameters());
    }

    /**
     * 在后台线程把正文（带上登录 token）提交到 url，返回服务器应答的正文
     */
    protected String send(String url, String body) throws IOException {
        return NetworkClient.getInstance().post(url, body, DriverPrefs.getToken(context));
    }

    private void deliver(Response response) {
        if (response == null) {
            if (networkErrorListener != null) {
                networkErrorListener.onNetworkError(NETWORK_ERROR, NETWORK_ERROR);
            }
        } else if (response.success || response.code == null) {
            // 服务器处理了请求但答"否"（无错误码）时仍交给成功回调，由调用方看 response.success
            if (successListener != null) {
                successListener.onSuccess(response);
            }
        } else {
            if (TOKEN_INVALID.equals(response.code)) {
                context.sendBroadcast(new Intent("token.invalid.to.logout").setPackage(context.getPackageName()));
            }
            if (failedListener != null) {
                failedListener.onFailed(response.code, response.message);
            }
        }
    }

    private static Response parse(String body) throws IOException {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            Response response = new Response();
            response.success = json.has("success") && json.get("success").getAsBoolean();
            response.code = text(json.get("code"));
            response.message = text(json.get("message"));
            response.data = text(json.get("data"));
            return response;
        } catch (RuntimeException e) {
            throw new IOException("not a server answer: " + body, e);
        }
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
