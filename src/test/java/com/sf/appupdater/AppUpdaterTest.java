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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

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
        ConfigUtil.setServerHost(app, server.host());
        server.files.put("driver.apk", apk);
        AppUpdater.getInstance().init(app, AppUpdaterConfig.Env.SIT, "key", "driver");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void release(int updateType, String url) {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 2);
        version.addProperty("updateType", String.valueOf(updateType));
        version.addProperty("url", "http://" + server.host() + url);
        version.addProperty("description", "修复已知问题");
        version.addProperty("appHash", SharePatchFileUtil.getMD5(apk));
        version.addProperty("ignorable", true);
        server.latestVersion = version;
    }

    private void check(Activity activity) {
        AppUpdater.getInstance().with(activity).setOnNoUpdateListener(new NoUpdateListener() {
            @Override
            public void onNoUpdate() {
                got.add("no update");
            }
        }).setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(UpdateException e) {
                got.add(e.getMessage());
            }
        }).build().checkUpdate();
    }

    private <T> T await(Callable<T> result) throws Exception {
        T value = result.call();
        for (int i = 0; i < 500 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = result.call();
        }
        return value;
    }

    private Object nextGot() throws Exception {
        final int size = got.size();
        return await(new Callable<Object>() {
            @Override
            public Object call() {
                return got.size() > size ? got.get(size) : null;
            }
        });
    }

    private byte[] installed() throws Exception {
        Intent install = await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(app).getNextStartedActivity();
            }
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.sf.trtms.driver.appupdater.fileprovider", install.getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            return bytes.toByteArray();
        }
    }

    private AlertDialog dialog() throws Exception {
        return await(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
    }

    @Test
    public void alarmChecksAndTheUpdateDialogInstallsTheDownloadedApk() throws Exception {
        release(1, "/files/driver.apk");
        Robolectric.setupActivity(Activity.class);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("SIT", alarm.getStringExtra("env"));
        new AlarmReceiver().onReceive(app, alarm);

        AlertDialog dialog = dialog();
        assertEquals("/resource/appVersion/queryLatest", server.received.get(0).get("path").getAsString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(apk, installed());
    }

    @Test
    public void forcedUpdateDialogStaysAndCannotBeIgnored() throws Exception {
        release(2, "/files/driver.apk");
        check(Robolectric.setupActivity(Activity.class));
        AlertDialog dialog = dialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(apk, installed());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void latestOrIgnoredVersionCallsTheNoUpdateListener() throws Exception {
        check(null);
        assertEquals("no update", nextGot());

        release(1, "/files/driver.apk");
        AppUpdater.getInstance().with(null).setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(UpdateAgent agent) {
                got.add(agent);
            }
        }).build().checkUpdate();
        ((UpdateAgent) nextGot()).ignore();
        check(null);
        assertEquals("no update", nextGot());
    }

    @Test
    public void failuresReachTheErrorListener() throws Exception {
        release(2, "/files/missing.apk");
        AppUpdater.getInstance().with(null).setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(UpdateAgent agent) {
                agent.update();
            }
        }).setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(UpdateException e) {
                got.add(e.getMessage());
            }
        }).build().checkUpdate();
        assertTrue(((String) nextGot()).startsWith("下载失败(404)"));

        server.files.put("missing.apk", "tampered".getBytes());
        AppUpdater.getInstance().with(null).setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(UpdateAgent agent) {
                agent.update();
            }
        }).setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(UpdateException e) {
                got.add(e.getMessage());
            }
        }).build().checkUpdate();
        assertEquals("安装包校验失败", nextGot());

        server.stop();
        check(null);
        assertEquals("网络连接失败，请检查网络", nextGot());
    }

    /** a bsdiff patch in Tinker's format: one control entry (diff bytes, extra bytes, seek) */
    private static byte[] patch(byte[] diff, byte[] extra, int newSize) throws Exception {
        byte[][] blocks = {gzip(new int[]{diff.length, extra.length, 0}, null), gzip(null, diff), gzip(null, extra)};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("MicroMsg");
        out.writeLong(blocks[0].length);
        out.writeLong(blocks[1].length);
        out.writeLong(newSize);
        for (byte[] block : blocks) {
            out.write(block);
        }
        return bytes.toByteArray();
    }

    private static byte[] gzip(int[] ints, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes));
        for (int i = 0; ints != null && i < ints.length; i++) {
            out.writeInt(ints[i]);
        }
        if (data != null) {
            out.write(data);
        }
        out.close();
        return bytes.toByteArray();
    }

    @Test
    public void diffUpdateIsPatchedByPatchServiceElseTheWholeApkIsDownloaded() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PatchService.class),
                Robolectric.setupService(PatchService.class).onBind(null));
        byte[] installedApk = Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
        byte[] diff = new byte[apk.length];
        for (int i = 0; i < apk.length; i++) {
            diff[i] = (byte) (apk[i] - installedApk[i]);
        }
        server.files.remove("driver.apk");
        for (byte[] patch : new byte[][]{patch(diff, new byte[0], apk.length), patch(diff, new byte[0], 3)}) {
            release(1, "/files/driver.apk");
            server.latestVersion.addProperty("diffUrl", "http://" + server.host() + "/files/driver.patch");
            server.latestVersion.addProperty("diffHash", SharePatchFileUtil.getMD5(patch));
            server.files.put("driver.patch", patch);
            AppUpdater.getInstance().with(null).setOnUpdateListener(new OnUpdateListener() {
                @Override
                public void onUpdate(UpdateAgent agent) {
                    agent.update();
                }
            }).build().checkUpdate();
            assertArrayEquals(apk, installed());
            new File(app.getCacheDir(), "appupdater/2.apk").delete();
            server.files.put("driver.apk", apk);// a corrupt patch falls back to the whole apk
        }
    }

    private void deliver(PatchResult result) {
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

        PatchResult result = new PatchResult();
        deliver(result);
        File log = new File(app.getFilesDir(), "hotfix.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("hotfix failed (-5)"));
        assertEquals(0, PatchInfo.INSTANCE.getLocalVersionCode());
        result.isSuccess = true;
        result.patchVersion = SharePatchFileUtil.getMD5(patch);
        deliver(result);
        assertEquals(3, PatchInfo.INSTANCE.getLocalVersionCode());
        assertFalse(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("hotfix failed"));
    }
}
