package com.sf.appupdater.tinkerpatch.manager;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.sf.appupdater.tinkerpatch.service.SfHotfixResultService;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

/**
 * 为应用安装 Tinker（只装一次），补丁合成的结果交给 SfHotfixResultService
 */
public enum HotfixManager {
    INSTANCE;

    public void install(Application application) {
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        // 应用不是经 TinkerApplication 启动的，Tinker 的加载器没有运行：本进程未加载补丁目录
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        TinkerInstaller.install(new DefaultApplicationLike(application, ShareConstants.TINKER_ENABLE_ALL, false,
                        SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult),
                new DefaultLoadReporter(application), new DefaultPatchReporter(application),
                new DefaultPatchListener(application), SfHotfixResultService.class, new UpgradePatch());
    }
}
