package com.sf.appupdater.tinkerpatch.log;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 热修复过程的日志：输出到 Logger（标签 Tag.Hotfix），并追加到应用文件目录下的 hotfix.log 供排查失败；补丁成功后清空
 */
public class HotfixLog {
    private static final String TAG = "Tag.Hotfix";

    public static void info(String message) {
        Logger.info(TAG, message);
        append("I " + message);
    }

    public static void error(String message) {
        Logger.error(TAG, message);
        append("E " + message);
    }

    public static void clear() {
        file().delete();
    }

    private static File file() {
        return new File(AppContext.getInstance().getFilesDir(), "hotfix.log");
    }

    private static synchronized void append(String line) {
        try {
            FileOutputStream out = new FileOutputStream(file(), true);
            out.write((System.currentTimeMillis() + " " + line + "\n").getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Logger.warn(TAG, "write hotfix.log failed: " + e);
        }
    }
}
