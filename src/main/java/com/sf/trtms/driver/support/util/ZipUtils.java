package com.sf.trtms.driver.support.util;

import com.sf.library.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 录音上传前压缩成 zip（一个同名条目），下载后解压
 */
public class ZipUtils {
    private static final ZipUtils INSTANCE = new ZipUtils();

    public static ZipUtils getInstance() {
        return INSTANCE;
    }

    public void compress(File source, File zipFile) {
        try (InputStream in = new FileInputStream(source);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.putNextEntry(new ZipEntry(source.getName()));
            copy(in, out);
            out.closeEntry();
        } catch (IOException e) {
            Logger.error("ZipUtils", "compress " + source + " failed: " + e);
        }
    }

    public void unzip(File zipFile, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
