package com.sf.library.common.util;

/**
 * 应用在外部存储中的目录
 */
public class StorageUtil {
    public static String getAppDirName() {
        return "trtms";
    }
}
