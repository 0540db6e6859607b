package com.sf.appupdater.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sf.appupdater.AlarmReceiver;
import com.sf.appupdater.entity.UpdateInfo;
import com.sf.appupdater.exception.UpdateException;
import com.sf.appupdater.listener.OnErrorListener;
import com.sf.library.app.helper.ActivityStackManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.trtms.driver.request.AppVersionRequest;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.log.Logger;

/**
 * 向服务器查询最新版本：已是最新（或该版本已被忽略）时回调 NoUpdateListener；有新版本时交给 OnUpdateListener，
 * 没有时在页面上弹出更新对话框（强制更新不可取消、不可忽略）；失败时回调 OnErrorListener，没有则提示。
 */
public class Updater {
    static final String TAG = "Tag.AppUpdater";
    static final String PREFS = "appupdater";
    static final String KEY_IGNORED_VERSION = "ignored_version";

    final Context context;
    private final Activity activity;
    private final OnUpdateListener onUpdateListener;
    private final NoUpdateListener noUpdateListener;
    private final OnErrorListener onErrorListener;

    public Updater(Context context, Activity activity, OnUpdateListener onUpdateListener,
                   NoUpdateListener noUpdateListener, OnErrorListener onErrorListener) {
        this.context = context;
        this.activity = activity;
        this.onUpdateListener = onUpdateListener;
        this.noUpdateListener = noUpdateListener;
        this.onErrorListener = onErrorListener;
    }

    public void checkUpdate() {
        getConfig().check();
    }

    public UpdateConfig getConfig() {
        return new UpdateConfig();
    }

    /**
     * 服务器上最新版本的配置，check 取回并处理
     */
    public class UpdateConfig {
        public void check() {
            new AppVersionRequest(context).withSuccessListener(new SuccessListener() {
                @Override
                public void onSuccess(Response response) {
                    if (!response.success) {
                        fail(new UpdateException(response.message));
                        return;
                    }
                    onChecked(JsonUtil.fromJson(response.data, TypeToken.get(UpdateInfo.class)));
                }
            }).withFailedListener(new FailedListener() {
                @Override
                public void onFailed(String code, String message) {
                    fail(new UpdateException(message));
                }
            }).withNetworkErrorListener(new NetworkErrorListener() {
                @Override
                public void onNetworkError(String code, String message) {
                    fail(new UpdateException(message));
                }
            }).sendRequest();
        }
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void onChecked(UpdateInfo info) {
        AlarmReceiver.releaseWakeLock();
        Logger.info(TAG, "latest version " + info.versionCode + ", upgradeType " + info.upgradeType);
        if (info.upgradeType == UpdateInfo.NO_UPDATE
                || info.ignorable && info.versionCode == prefs().getInt(KEY_IGNORED_VERSION, 0)) {
            if (noUpdateListener != null) {
                noUpdateListener.onNoUpdate();
            }
            return;
        }
        UpdateAgent agent = new DefaultUpdateAgent(this, info);
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(agent);
            return;
        }
        Activity host = activity != null ? activity : ActivityStackManager.getInstance().getTopActivity();
        if (host != null) {
            showDialog(host, agent);
        }
    }

    private void showDialog(Activity host, final UpdateAgent agent) {
        UpdateInfo info = agent.getUpdateInfo();
        boolean forced = info.upgradeType == UpdateInfo.FORCED;
        DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agent.update();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(host)
                .setTitle("发现新版本")
                .setMessage(info.upgradeContent)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", forced ? null : update);
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        if (!forced && info.ignorable) {
            builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    agent.ignore();
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (forced) {// 强制更新：点击后对话框不关闭
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agent.update();
                }
            });
        }
    }

    void fail(UpdateException e) {
        AlarmReceiver.releaseWakeLock();
        Logger.warn(TAG, e.getMessage());
        if (onErrorListener != null) {
            onErrorListener.onError(e);
        } else {
            ToastUtil.show(e.getMessage());
        }
    }
}
