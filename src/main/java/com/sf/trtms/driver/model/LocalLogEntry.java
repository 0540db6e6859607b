package com.sf.trtms.driver.model;

import com.sf.library.util.log.DiskLogCache;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 一个本地日志文件；文件名（不含 .log）是它所记的那个小时，格式同 DiskLogCache.NAME_PATTERN
 */
public class LocalLogEntry {
    private final String name;
    private final File file;

    /**
     * @param selected 是否已选中（由服务器指定时间段上传时不用）
     */
    public LocalLogEntry(String name, File file, boolean selected) {
        this.name = name;
        this.file = file;
    }

    /**
     * @return 该小时开始的毫秒数；文件名不是时间时为 -1
     */
    public long getTime() {
        try {
            return new SimpleDateFormat(DiskLogCache.NAME_PATTERN, Locale.getDefault()).parse(name).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public File getFile() {
        return file;
    }
}
