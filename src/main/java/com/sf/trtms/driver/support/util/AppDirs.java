package com.sf.trtms.driver.support.util;

import android.os.Environment;

import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.StorageUtil;

import java.io.File;

/**
 * 应用在外部存储中的目录
 */
public class AppDirs {

    public static String getRootPath() {
        return new File(Environment.getExternalStorageDirectory(), StorageUtil.getAppDirName()).getAbsolutePath();
    }

    /**
     * 日志文件目录，与 DiskLogCache 写入的目录一致
     */
    public static String getLogDirectory() {
        return getRootPath() + "/log";
    }

    public static String getCrashLogDirectory() {
        return getRootPath() + "/crash";
    }

    /**
     * 拍下的照片（PhotoFileUtils.createPhotoFile 所建）按文件名的完整路径
     */
    public static String getUploadFile(String name) {
        return new File(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).getAbsolutePath();
    }
}
