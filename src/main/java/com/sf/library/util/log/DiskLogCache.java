package com.sf.library.util.log;

import android.content.Context;
import android.os.Environment;

import com.sf.library.common.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写入外部存储的 <应用目录>/log 下，每小时一个文件，文件名为 NAME_PATTERN + ".log"；
 * 日志上传任务从该目录读取。
 */
public class DiskLogCache implements LogCache {
    public static final String NAME_PATTERN = "yyyyMMddHH";
    private final File directory;

    public DiskLogCache(Context context) {
        directory = new File(Environment.getExternalStorageDirectory(), StorageUtil.getAppDirName() + "/log");
    }

    public String getDirectory() {
        return directory.getAbsolutePath();
    }

    @Override
    public synchronized void write(long time, String line) {
        String name = new SimpleDateFormat(NAME_PATTERN, Locale.getDefault()).format(new Date(time)) + ".log";
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(directory, name), true), "UTF-8");
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            android.util.Log.w("DiskLogCache", "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
