package com.sf.trtms.driver.support.util;

import java.io.File;

public class FileUtils {

    /**
     * 文件的字节数，文件不存在时为 0
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
