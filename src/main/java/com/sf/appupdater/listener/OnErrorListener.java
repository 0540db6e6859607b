package com.sf.appupdater.listener;

import com.sf.appupdater.exception.UpdateException;

/**
 * 检查或下载更新失败时回调（主线程）
 */
public interface OnErrorListener {
    void onError(UpdateException exception);
}
