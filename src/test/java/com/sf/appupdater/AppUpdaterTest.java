package com.sf.appupdater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.sf.appupdater.appupdate.NoUpdateListener;
import com.sf.appupdater.appupdate.OnUpdateListener;
import com.sf.appupdater.appupdate.PatchService;
import com.sf.appupdater.appupdate.UpdateAgent;
import com.sf.appupdater.exception.UpdateException;
import com.sf.appupdater.listener.OnErrorListener;
import com.sf.appupdater.tinkerpatch.PatchInfo;
import com.sf.appupdater.tinkerpatch.TinkerPatchManager;
import com.sf.appupdater.tinkerpatch.service.SfHotfixResultService;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.tencent.tinker.bsdiff.BSDiff;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every test runs against a local BackendServer started in setUp and stopped in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AppUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = "driver 2.0.0 apk".getBytes();
    private final List<Object> got = new ArrayList<>();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The server host must be set before init so update checks go to the local server.
        ConfigUtil.setServerHost(app, server.host());
        server.files.put("driver.apk", apk);
        // The first test expects this init to have scheduled the check alarm, carrying env SIT.
        AppUpdater.getInstance().init(app, AppUpdaterConfig.Env.SIT, "key", "driver");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void release(int updateType, String file) {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 2);
        // Sent as a string. The tests treat 1 as optional and 2 as forced.
        version.addProperty("updateType", String.valueOf(updateType));
        version.addProperty("url", "http://" + server.host() + "/files/" + file);
        // MD5 of the served bytes, so replacing the file on the server fails verification.
        version.addProperty("appHash", SharePatchFileUtil.getMD5(apk));
        version.addProperty("ignorable", true);
        server.latestVersion = version;
    }

    /** with an OnUpdateListener the agent found goes to got */
    private void check(Activity activity, boolean onUpdate) {
        AppUpdater.Builder builder = AppUpdater.getInstance().with(activity).setOnNoUpdateListener(new NoUpdateListener() {
            @Override
            public void onNoUpdate() {
                got.add("no update");
            }
        }).setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(UpdateException e) {
                got.add(e.getMessage());
            }
        });
        // Without an OnUpdateListener the updater shows its own dialog; with one, the agent is
        // added to got and no dialog appears.
        if (onUpdate) {
            builder.setOnUpdateListener(new OnUpdateListener() {
                @Override
                public void onUpdate(UpdateAgent agent) {
                    got.add(agent);
                }
            });
        }
        builder.build().checkUpdate();
    }

    private <T> T await(Callable<T> result) throws Exception {
        T value = result.call();
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so posted
        // callbacks run. Returns null on timeout.
        for (int i = 0; i < 500 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = result.call();
        }
        return value;
    }

    private Object nextGot() throws Exception {
        // The size is taken before waiting, so only an entry added after this call counts.
        final int size = got.size();
        return await(new Callable<Object>() {
            @Override
            public Object call() {
                return got.size() > size ? got.get(size) : null;
            }
        });
    }

    /** the APK offered to the installer, read through the file provider */
    private byte[] installed() throws Exception {
        Intent install = await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(app).getNextStartedActivity();
            }
        });
        // The installer must get a content URI from the app's file provider, not a file path.
        assertEquals("com.sf.trtms.driver.appupdater.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return ByteStreams.toByteArray(app.getContentResolver().openInputStream(install.getData()));
    }

    private AlertDialog dialogAfter(final AlertDialog previous) throws Exception {
        return await(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // ShadowAlertDialog keeps returning the last dialog shown, so waiting means
                // waiting for a different one.
                return latest != previous ? latest : null;
            }
        });
    }

    @Test
    public void alarmOrStartShowsTheUpdateDialogWhichInstallsTheDownloadedApk() throws Exception {
        release(1, "driver.apk");
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reads the intent inside the alarm's PendingIntent and delivers it by hand.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("SIT", alarm.getStringExtra("env"));
        new AlarmReceiver().onReceive(app, alarm);

        AlertDialog dialog = dialogAfter(null);
        // Request 0 is the version query.
        assertEquals("/resource/appVersion/queryLatest", server.received.get(0).get("path").getAsString());
        assertTrue(shadowOf(dialog).isCancelable());
        // An ignorable optional release shows the neutral button.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(apk, installed());

        release(2, "driver.apk");// forced: the dialog stays and can't be ignored
        check(activity, false);
        AlertDialog forced = dialogAfter(dialog);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(apk, installed());
        // A forced dialog stays showing after the install has started.
        assertTrue(forced.isShowing());
    }

    @Test
    public void failuresReachTheErrorListener() throws Exception {
        release(2, "missing.apk");
        // A null activity plus an OnUpdateListener hands the agent to got without a dialog.
        check(null, true);
        ((UpdateAgent) nextGot()).update();
        // The download error carries the HTTP status.
        assertTrue(((String) nextGot()).startsWith("下载失败(404)"));
        // The same URL now serves bytes whose MD5 doesn't match appHash.
        server.files.put("missing.apk", "tampered".getBytes());
        ((UpdateAgent) got.get(0)).update();
        assertEquals("安装包校验失败", nextGot());
        // With the server stopped, the version query itself fails.
        server.stop();
        check(null, true);
        assertEquals("网络连接失败，请检查网络", nextGot());
    }

    @Test
    public void diffUpdateIsPatchedByPatchServiceElseTheWholeApkIsDownloaded() throws Exception {
        // Binds PatchService in-process so the patch is applied inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PatchService.class),
                Robolectric.setupService(PatchService.class).onBind(null));
        byte[] installedApk = Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
        // A diff from this app's installed APK to the new bytes, so applying it reproduces apk
        // exactly.
        byte[] good = BSDiff.bsdiff(installedApk, installedApk.length, apk, apk.length);
        // Cut to half length so applying it fails.
        byte[] corrupt = Arrays.copyOf(good, good.length / 2);
        // With the whole APK gone, the first round can only install through the good patch.
        server.files.remove("driver.apk");
        for (byte[] patch : new byte[][]{good, corrupt}) {
            release(1, "driver.apk");
            server.latestVersion.addProperty("diffUrl", "http://" + server.host() + "/files/driver.patch");
            // diffHash matches each patch, so the corrupt one passes the hash check and fails only
            // when applied.
            server.latestVersion.addProperty("diffHash", SharePatchFileUtil.getMD5(patch));
            server.files.put("driver.patch", patch);
            check(null, true);
            ((UpdateAgent) nextGot()).update();
            assertArrayEquals(apk, installed());
            // Removes the first round's result so the second round can't reuse it.
            new File(app.getCacheDir(), "appupdater/2.apk").delete();
            server.files.put("driver.apk", apk);// the corrupt patch next falls back to the whole apk
        }
    }

    private void deliver(PatchResult result) {
        // Robolectric records the started service instead of running it, so the next line builds
        // and runs it by hand.
        AbstractResultService.runResultService(app, result, SfHotfixResultService.class.getName());
        Robolectric.buildIntentService(SfHotfixResultService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    @Test
    public void hotfixPatchIsHandedToTinkerAndItsResultRecorded() throws Exception {
        byte[] patch = "tinker patch".getBytes();
        JsonObject latest = new JsonObject();
        latest.addProperty("appVersionCode", 1);
        latest.addProperty("versionCode", 3);
        latest.addProperty("url", "http://" + server.host() + "/files/hotfix.apk");
        latest.addProperty("md5", SharePatchFileUtil.getMD5(patch));
        server.latestPatch = latest;
        server.files.put("hotfix.apk", patch);
        // The downloaded patch should reach a scheduled job whose extras carry its path.
        TinkerPatchManager.INSTANCE.checkPatch();
        final JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        String path = await(new Callable<String>() {
            @Override
            public String call() {
                return jobs.getAllPendingJobs().isEmpty() ? null
                        : jobs.getAllPendingJobs().get(0).getExtras().getString("patch_path_extra");
            }
        });
        assertArrayEquals(patch, Files.readAllBytes(new File(path).toPath()));

        // A fresh PatchResult is a failure (isSuccess false).
        PatchResult result = new PatchResult();
        deliver(result);
        File log = new File(app.getFilesDir(), "hotfix.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("hotfix failed (-5)"));
        // A failed result leaves the local patch version unchanged.
        assertEquals(0, PatchInfo.INSTANCE.getLocalVersionCode());
        result.isSuccess = true;
        // patchVersion is the MD5 of the downloaded patch, which lets the success be recorded as
        // versionCode 3.
        result.patchVersion = SharePatchFileUtil.getMD5(patch);
        deliver(result);
        assertEquals(3, PatchInfo.INSTANCE.getLocalVersionCode());
        assertFalse(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("hotfix failed"));
    }
}
