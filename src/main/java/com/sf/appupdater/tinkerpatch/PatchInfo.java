package com.sf.appupdater.tinkerpatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.library.base.app.AppContext;

/**
 * 补丁版本记录（SharedPreferences）：已安装补丁的版本号，及已下载、交给 Tinker 合成的补丁（版本号与 md5）
 */
public enum PatchInfo {
    INSTANCE;

    private static final String KEY_LOCAL_VERSION = "local_version";
    private static final String KEY_PENDING_VERSION = "pending_version";
    private static final String KEY_PENDING_MD5 = "pending_md5";

    private SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences("appupdater_hotfix", Context.MODE_PRIVATE);
    }

    public int getLocalVersionCode() {
        return prefs().getInt(KEY_LOCAL_VERSION, 0);
    }

    void setPending(int versionCode, String md5) {
        prefs().edit().putInt(KEY_PENDING_VERSION, versionCode).putString(KEY_PENDING_MD5, md5).apply();
    }

    /**
     * Tinker 合成成功的补丁（md5）即待合成的补丁时，其版本成为已安装的版本
     */
    public void install(String md5) {
        SharedPreferences prefs = prefs();
        if (md5 != null && md5.equals(prefs.getString(KEY_PENDING_MD5, null))) {
            prefs.edit().putInt(KEY_LOCAL_VERSION, prefs.getInt(KEY_PENDING_VERSION, 0)).apply();
        }
    }
}
