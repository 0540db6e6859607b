package com.sf.trtms.driver.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.support.helper.DownloadTracker;
import com.sf.trtms.driver.support.util.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void complete(long downloadId) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCompletedApkIsOfferedForInstallAndTheVoicePackageReloadsTheVoice() {
        File apk = new File(app.getCacheDir(), "driver.apk");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/driver.apk"))
                .setDestinationUri(Uri.fromFile(apk)));
        complete(id); // not known as the APK yet
        assertNull(shadowOf(app).getNextStartedActivity());

        DownloadTracker.setApkDownloadId(id);
        complete(id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme()); // shared through the provider, as Android 7 requires
        assertTrue(install.getData().getPath().endsWith(apk.getPath()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(DriverPrefs.getVersionUpdateTime(app) > 0);

        AppInitializer.installVoicePackage(app);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        complete(DriverPrefs.getResourceDownloadId(app));
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
