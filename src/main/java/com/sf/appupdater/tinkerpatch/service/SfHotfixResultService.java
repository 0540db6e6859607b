package com.sf.appupdater.tinkerpatch.service;

import com.sf.appupdater.tinkerpatch.PatchInfo;
import com.sf.appupdater.tinkerpatch.RestartType;
import com.sf.appupdater.tinkerpatch.manager.HotfixManager;
import com.sf.appupdater.tinkerpatch.log.HotfixLog;
import com.sf.appupdater.tinkerpatch.result.HotfixResults;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

public class SfHotfixResultService extends DefaultTinkerResultService {

    public SfHotfixResultService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            HotfixLog.info("SampleResultService received null result!!!!");
            TinkerLog.e("Tinker.SampleResultService", "SampleResultService received null result!!!!");
            return;
        }
        HotfixLog.info("SampleResultService receive result:" + result.toString());
        TinkerLog.i("Tinker.SampleResultService", "SampleResultService receive result: %s", new Object[]{result.toString()});
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            HotfixLog.clear();

            HotfixResults.success.storePatch(result.patchVersion);
            HotfixResults.success.setRestartType(RestartType.WAIT_RESTART);
            HotfixManager.INSTANCE.install(getApplication());
            HotfixLog.info("patch success, please restart process patch.getPatchLocalVersionCode=" + PatchInfo.INSTANCE.getLocalVersionCode());
        } else {
            HotfixLog.info("patch fail, please check reason");
            HotfixLog.error("patch fail, please check reason");
            HotfixResults.failure.fail(-5, "SfHotfixResultService failed");
        }
    }
}
