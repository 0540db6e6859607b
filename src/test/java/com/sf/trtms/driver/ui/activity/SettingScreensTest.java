package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.showToCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.UrlConfig;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.DownloadApkTask;
import com.sf.trtms.driver.service.task.UploadLogTask;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.util.CacheCleaner;
import com.sf.trtms.driver.ui.dialog.UpdateDialog;
import com.sf.trtms.driver.ui.dialog.UploadLogDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void voiceRemindersAreStoredAndTheSpokenOnesNeedTheVoicePackage() throws Exception {
        // Both reminders start off, so the first click turns the exit reminder on and the GPS one
        // stays off until the voice package exists.
        DriverPrefs.setAppExitReminderEnabled(false);
        DriverPrefs.setGpsScopeReminderEnabled(false);
        FragmentActivity screen = Robolectric.buildActivity(VoiceReminderSettingActivity.class).setup().get();
        // The switch rows are the children of the container's first child; rows 2 and 4 are the
        // two reminders used here.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.containerView)).getChildAt(0);
        rows.getChildAt(2).findViewById(R.id.row_switch).performClick();
        assertTrue(DriverPrefs.isAppExitReminderEnabled());

        rows.getChildAt(4).findViewById(R.id.row_switch).performClick();
        // Without the voice package the spoken reminder refuses to turn on and offers the download
        // instead.
        assertFalse(DriverPrefs.isGpsScopeReminderEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // offers to download the voice package

        // An empty file at voice/voice.zip under the app's root is enough for the switch to count
        // the package as present.
        File voice = new File(AppDirs.getRootPath(), "voice/voice.zip");
        voice.getParentFile().mkdirs();
        voice.createNewFile();
        rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.containerView)).getChildAt(0);
        rows.getChildAt(4).findViewById(R.id.row_switch).performClick();
        assertTrue(DriverPrefs.isGpsScopeReminderEnabled());
        // Removed so later tests start without a voice package.
        voice.delete();
    }

    @Test
    public void aboutShowsTheVersionAndWebPagesLoadOnTheServerHost() {
        FragmentActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("版本号 1.0.0", ((TextView) about.findViewById(R.id.version_view)).getText().toString());

        // The FAQ URL is built from the configured host, so the host has to be set before the
        // intent is made.
        ConfigUtil.setServerHost(about, "127.0.0.1:8080");
        Intent intent = new Intent(about, WebActivity.class)
                .putExtra("url", UrlConfig.getPersonalFaqUrl(about)).putExtra("titleResId", R.string.about);
        FragmentActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://127.0.0.1:8080/base/appHtmlDefine/"));
        assertEquals("关于", web.getTitle().toString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sfjs://webview?action=back");
        assertTrue(web.isFinishing());
    }

    @Test
    public void cacheIsClearedAndLogUploadAndAppUpdateAreHandedToBackgroundTasks() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.jpg");
        cached.createNewFile();
        // A one-element array lets the anonymous listener set the flag; await polls it because the
        // cleaner reports through the listener.
        final boolean[] cleared = {false};
        CacheCleaner.getInstance().clean(new CacheCleaner.OnClearListener() {
            @Override
            public void onCleared() {
                cleared[0] = true;
            }
        });
        await(() -> cleared[0]);
        assertFalse(cached.exists());

        FragmentActivity screen = Robolectric.setupActivity(FragmentActivity.class);
        new UploadLogDialog().show(screen.getSupportFragmentManager(), "SettingActivity");
        // Runs the pending commit so findFragmentByTag can see the dialog.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SettingActivity");
        // Drops services started earlier, so the next started service is the one this click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        dialog.getView().findViewById(R.id.dialog_positive).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundTaskService.class.getName(), started.getComponent().getClassName());
        assertEquals(UploadLogTask.class.getName(), started.getStringExtra("taskClass"));

        // a forced update (as the version check answers it) can't be dismissed; updating downloads the APK
        new UpdateDialog().setUpdateInfo("2.0.0", "修复问题", "http://127.0.0.1/files/driver.apk", 2)
                .show(screen.getSupportFragmentManager(), "anything");
        screen.getSupportFragmentManager().executePendingTransactions();
        dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("anything");
        assertFalse(dialog.isCancelable());
        assertEquals("发现新版本 2.0.0", ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_positive).performClick();
        // The upload intent was already taken at the earlier getNextStartedService, so the next
        // one is the download.
        assertEquals(DownloadApkTask.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("taskClass"));
    }

    @Test
    public void accountQrCodeIsScannedAndOtherCodesRefused() throws Exception {
        FragmentActivity scan = Robolectric.buildActivity(AccountNumberScanActivity.class).setup().get();
        // A plate-like code is refused with a ConfirmDialog and the scanner stays open.
        showToCamera(scan, "粤B12345", BarcodeFormat.QR_CODE);
        assertFalse(scan.isFinishing());
        assertTrue(scan.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        showToCamera(scan, "01234567", BarcodeFormat.QR_CODE);
        // An eight-digit account code is accepted and handed back under "result_string".
        assertEquals("01234567", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }
}
