package com.sf.appupdater.tinkerpatch.result;

import com.sf.appupdater.tinkerpatch.PatchInfo;
import com.sf.appupdater.tinkerpatch.RestartType;
import com.sf.appupdater.tinkerpatch.log.HotfixLog;

/**
 * 热修复的结果。失败码：-1 服务器拒绝查询，-2 网络错误，-3 补丁校验失败，-4 下载失败，-5 Tinker 合成失败
 */
public class HotfixResults {
    public static final Success success = new Success();
    public static final Failure failure = new Failure();

    public static class Success {
        /** 记下合成成功的补丁（Tinker 的 patchVersion，即补丁的 md5） */
        public void storePatch(String patchMd5) {
            PatchInfo.INSTANCE.install(patchMd5);
        }

        public void setRestartType(RestartType type) {
            HotfixLog.info("patch takes effect: " + type);
        }
    }

    public static class Failure {
        public void fail(int code, String message) {
            HotfixLog.error("hotfix failed (" + code + "): " + message);
        }
    }
}
