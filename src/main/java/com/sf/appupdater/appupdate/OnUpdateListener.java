package com.sf.appupdater.appupdate;

/**
 * 有新版本时回调（主线程），由调用方决定更新或忽略
 */
public interface OnUpdateListener {
    void onUpdate(UpdateAgent updateAgent);
}
