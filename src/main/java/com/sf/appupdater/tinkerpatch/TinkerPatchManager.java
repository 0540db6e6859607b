package com.sf.appupdater.tinkerpatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.appupdater.tinkerpatch.log.HotfixLog;
import com.sf.appupdater.tinkerpatch.manager.HotfixManager;
import com.sf.appupdater.tinkerpatch.result.HotfixResults;
import com.sf.library.base.app.AppContext;
import com.sf.library.download.core.DownloadListener;
import com.sf.library.download.core.DownloadManager;
import com.sf.library.download.core.DownloadRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.response.Response;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.util.Map;

/**
 * 热修复：向服务器查询本版本比已安装补丁更新的补丁 {versionCode, url, md5}，下载并校验后交给 Tinker 合成，
 * 结果由 SfHotfixResultService 处理
 */
public enum TinkerPatchManager {
    INSTANCE;

    public void checkPatch() {
        final AppContext context = AppContext.getInstance();
        HotfixManager.INSTANCE.install(context);
        new BaseRequest(context) {
            @Override
            protected String initUrl() {
                return "/appupdater/patch/queryLatest";
            }

            @Override
            protected Map<String, Object> initParameters() {
                try {
                    parameters.put("versionCode",
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                parameters.put("patchVersionCode", PatchInfo.INSTANCE.getLocalVersionCode());
                return parameters;
            }
        }.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                if (!response.success) {
                    HotfixResults.failure.fail(-1, response.message);
                    return;
                }
                if (response.data == null) {
                    HotfixLog.info("no new patch");
                    return;
                }
                JsonObject patch = JsonParser.parseString(response.data).getAsJsonObject();
                download(context, patch.get("versionCode").getAsInt(), patch.get("url").getAsString(),
                        patch.get("md5").getAsString());
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                HotfixResults.failure.fail(-1, message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                HotfixResults.failure.fail(-2, message);
            }
        }).sendRequest();
    }

    private void download(final Context context, final int versionCode, String url, final String md5) {
        final File file = new File(context.getFilesDir(), "hotfix/patch_" + versionCode + ".apk");
        HotfixLog.info("download patch " + versionCode + " from " + url);
        DownloadManager.getInstance().enqueue(new DownloadRequest(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(file))
                .setDeleteFileOnFailure(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        if (!SharePatchFileUtil.verifyFileMd5(file, md5)) {
                            file.delete();
                            HotfixResults.failure.fail(-3, "patch md5 mismatch");
                            return;
                        }
                        PatchInfo.INSTANCE.setPending(versionCode, md5);
                        HotfixLog.info("patch " + versionCode + " handed to tinker");
                        TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
                        HotfixResults.failure.fail(-4, errorCode + " " + errorMessage);
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                }));
    }
}
