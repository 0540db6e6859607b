package com.sf.trtms.driver.support.util;

import com.sf.library.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把若干日志文件压缩成一个 zip，压缩成功后回调
 */
public class LogZipper {
    private File[] files;
    private String destPath;
    private ZipCallback callback;

    public interface ZipCallback {
        void zip();
    }

    public LogZipper prepare(File[] files, String destPath) {
        this.files = files;
        this.destPath = destPath;
        return this;
    }

    public LogZipper setCallback(ZipCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destPath))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Logger.error("LogZipper", "zip " + destPath + " failed: " + e);
            new File(destPath).delete();
            return;
        }
        callback.zip();
    }
}
