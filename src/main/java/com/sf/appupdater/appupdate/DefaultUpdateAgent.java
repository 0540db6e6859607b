package com.sf.appupdater.appupdate;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.sf.appupdater.IPatch;
import com.sf.appupdater.entity.UpdateInfo;
import com.sf.appupdater.exception.UpdateException;
import com.sf.library.download.core.DownloadListener;
import com.sf.library.download.core.DownloadManager;
import com.sf.library.download.core.DownloadRequest;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * 下载新版本的安装包（有差分包时下载差分包，由 PatchService 与当前安装包合成，合成失败再下载完整安装包），
 * 校验 md5 后经 AppUpdaterFileProvider 交给系统安装；已下载过且校验通过的直接安装。
 */
class DefaultUpdateAgent implements UpdateAgent {
    private final Updater updater;
    private final UpdateInfo info;

    DefaultUpdateAgent(Updater updater, UpdateInfo info) {
        this.updater = updater;
        this.info = info;
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return info;
    }

    @Override
    public void update() {
        // Both the full APK and the patch are named by versionCode under cache/appupdater. A file
        // left by an earlier attempt for the same version is reused only if its md5 matches.
        File dir = new File(updater.context.getCacheDir(), "appupdater");
        final File apk = new File(dir, info.versionCode + ".apk");
        if (SharePatchFileUtil.verifyFileMd5(apk, info.appHash)) {
            install(apk);
        } else if (!TextUtils.isEmpty(info.diffUrl)) {
            final File patch = new File(dir, info.versionCode + ".patch");
            download(info.diffUrl, patch, new Runnable() {
                @Override
                public void run() {
                    // A patch that fails its md5 check falls back to downloading the full APK.
                    if (SharePatchFileUtil.verifyFileMd5(patch, info.diffHash)) {
                        applyPatch(patch, apk);
                    } else {
                        downloadApk(apk);
                    }
                }
            });
        } else {
            downloadApk(apk);
        }
    }

    @Override
    public void ignore() {
        // Only one ignored version is stored; a later ignore() overwrites it.
        updater.prefs().edit().putInt(Updater.KEY_IGNORED_VERSION, info.versionCode).apply();
    }

    private void downloadApk(final File apk) {
        download(info.appUrl, apk, new Runnable() {
            @Override
            public void run() {
                if (SharePatchFileUtil.verifyFileMd5(apk, info.appHash)) {
                    install(apk);
                } else {
                    // The mismatching APK is removed so it does not stay in the cache.
                    apk.delete();
                    updater.fail(new UpdateException("安装包校验失败"));
                }
            }
        });
    }

    private void download(String url, File file, final Runnable onComplete) {
        // A failed download deletes its partial file and reports through updater.fail. A failed
        // patch download goes there too, with no fallback to the full APK.
        DownloadManager.getInstance().enqueue(new DownloadRequest(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(file))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDeleteFileOnFailure(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        onComplete.run();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
                        updater.fail(new UpdateException("下载失败(" + errorCode + ")：" + errorMessage));
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                }));
    }

    private void applyPatch(final File patch, final File apk) {
        final Context context = updater.context;
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Builds the APK from the installed package (sourceDir) plus the patch. The
                // outcome arrives as the PATCH_COMPLETE broadcast, not from this call.
                IPatch.Stub.asInterface(service).applyPatch(context.getApplicationInfo().sourceDir, patch.getPath(),
                        apk.getPath());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Runs once: it unregisters itself and unbinds the service before using the
                // result. The patch file is deleted whether or not patching worked.
                context.unregisterReceiver(this);
                context.unbindService(connection);
                patch.delete();
                // Either a failed patch or a merged APK whose md5 differs from appHash leads to
                // downloading the full APK.
                if (intent.getBooleanExtra("isSuccessful", false) && SharePatchFileUtil.verifyFileMd5(apk, info.appHash)) {
                    install(apk);
                } else {
                    downloadApk(apk);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.sf.appupdater.intent.action.PATCH_COMPLETE");
        // From Android 13 the export flag can be passed; NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // The receiver is registered before binding, so a result sent as soon as patching ends is
        // not missed.
        context.bindService(new Intent(context, PatchService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void install(File apk) {
        Context context = updater.context;
        // The authority must equal the FileProvider's authority,
        // <package>.appupdater.fileprovider. The read grant lets the installer open the content
        // URI.
        Uri uri = AppUpdaterFileProvider.getUriForFile(context, context.getPackageName() + ".appupdater.fileprovider", apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
