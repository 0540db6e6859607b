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
     * 录音文件：录音目录（DriverPrefs.getRecordDir）中的同名文件
     */
    public static String getRecordPath(String recordFile) {
        return getRootPath() + "/record/" + new File(recordFile).getName();
    }

    /**
     * 下载、解压的录音目录；其下 zip/ 放压缩包
     */
    public static String getAudioDir() {
        return getRootPath() + "/audio";
    }

    public static String getAacPath(String fileName) {
        return getAudioDir() + "/" + fileName;
    }

    public static String getZipPath(String fileName) {
        return getAudioDir() + "/zip/" + fileName;
    }

    /**
     * 拍下的照片（PhotoFileUtils.createPhotoFile 所建）按文件名的完整路径
     */
    public static String getUploadFile(String name) {
        return new File(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).getAbsolutePath();
    }
}
