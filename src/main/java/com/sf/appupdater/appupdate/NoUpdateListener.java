package com.sf.appupdater.appupdate;

/**
 * 已是最新版本（或新版本已被忽略）时回调（主线程）
 */
public interface NoUpdateListener {
    void onNoUpdate();
}
