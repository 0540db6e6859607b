package com.sf.library.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * Logger is static, so each test resets it to a config without the disk cache. Later tests
     * then do not write into it.
     */
    @After
    public void resetConfig() {
        Logger.get().tag("Logger").printer(new LogPrinter(Log.VERBOSE)).init(new LogConfig.Builder().build());
    }

    @Test
    public void linesAtOrAboveTheLevelLandInTheCacheFolder() throws Exception {
        DiskLogCache cache = new DiskLogCache(RuntimeEnvironment.getApplication());
        Logger.get().tag("App").printer(new LogPrinter(Log.DEBUG))
                .init(new LogConfig.Builder().debug(true).level(Log.INFO).cache(cache).build());

        // Below the INFO level, so it must not reach the file.
        Logger.debug("Task", "hidden");
        Logger.info("Task", "started 任务");
        // With no tag given, the configured tag "App" is used.
        Logger.warn("lost signal");
        Logger.logException("Task", new IllegalStateException("boom"));
        LogConfig.setLevel(Log.VERBOSE);
        Logger.log("Task", "now verbose");

        File[] files = new File(cache.getDirectory()).listFiles();
        assertEquals(1, files.length);
        // Everything goes into one file whose name is 10 digits plus ".log".
        assertTrue(files[0].getName().matches("\\d{10}\\.log"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertFalse(text.contains("hidden"));
        assertTrue(text.contains(" I/Task: started 任务\n"));
        assertTrue(text.contains(" W/App: lost signal\n"));
        assertTrue(text.contains("E/Task: java.lang.IllegalStateException: boom"));
        assertTrue(text.contains(" D/Task: now verbose\n"));
    }
}
