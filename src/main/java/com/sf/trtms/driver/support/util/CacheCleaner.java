package com.sf.trtms.driver.support.util;

import android.os.Handler;
import android.os.Looper;

import com.sf.trtms.driver.base.TransitApplication;
import com.sf.util.FileUtils;

/**
 * 清除缓存：在后台线程删除应用内部与SD卡上缓存目录里的文件（图片缓存、下载与上传的临时文件），完成后在主线程回调
 */
public class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public interface OnClearListener {
        void onCleared();
    }

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clean(final OnClearListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.clearAllCache(TransitApplication.getInstance());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCleared();
                    }
                });
            }
        }, "CacheCleaner").start();
    }
}
