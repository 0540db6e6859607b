package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.scan.Screens.tap;
import static com.sf.scan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.scan.Screens;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.ui.dialog.MessageDialog;
import com.sf.trtms.driver.ui.widget.ReportExceptionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the abnormality report screens against a backend from Screens and checks what the server
 * stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalReportTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.backend();
        server.addTask(7, "01234567", 2, System.currentTimeMillis());
        // Mounted storage lets the screen write photo and voice files. The granted permission lets
        // the record button record directly. Every media source reports a 5000 ms duration.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes three bytes, creating the parent directories, so the screen finds a non-empty file
     * where the camera or recorder would have put one.
     */
    static void write(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    static String dialogText(FragmentActivity screen, String tag, int id) {
        // Idled so the dialog's fragment transaction has committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** Confirms the report; returns the toast it gives, or clicks through the confirm dialog. */
    static String confirm(FragmentActivity screen) {
        // Reset so a null result means this click showed no toast.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is tagged "AbnormalReportActivity". It is clicked only when shown, so
        // validation toasts pass through.
        MessageDialog dialog = (MessageDialog) screen.getSupportFragmentManager().findFragmentByTag("AbnormalReportActivity");
        if (dialog != null && dialog.isAdded()) {
            dialog.getView().findViewById(R.id.dialog_positive).performClick();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the fourth abnormality type (车辆故障) and takes a photo. */
    static void chooseTypeAndTakePhoto(FragmentActivity screen) throws IOException {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.ll_exception_type).performClick();
        ShadowActivity.IntentForResult select = shadow.getNextStartedActivityForResult();
        Activity types = Robolectric.buildActivity(AbnormalReportTypeSelectActivity.class, select.intent).setup().get();
        tap(types.findViewById(R.id.task_type_recycler_view), 1, 0);
        // Hands the type screen's result back as the system would.
        shadow.receiveResult(select.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("车辆故障", text(screen.getWindow().getDecorView(), R.id.tv_exception_type));

        GridView photos = (GridView) screen.findViewById(R.id.photo_grid);
        // The first grid cell opens the camera.
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(com.sf.photo.activity.CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The photo is written to the path the screen gave the camera before the result is
        // returned.
        write(camera.intent.getStringExtra("photo_path"));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the cell to take another
    }

    @Test
    public void reportsAnAbnormalityWithPhotoAndVoiceNoteAndShowsTheSentReport() throws Exception {
        // as TaskStartDetailActivity opens it
        FragmentActivity screen = Robolectric.buildActivity(CommonTaskAbnormalReportActivity.class, new Intent()
                .putExtra("childTaskId", 71L).putExtra("operateType", 1).putExtra("driverTaskId", 7L)
                .putExtra("previous_department", "755A").putExtra("next_department", "020B")
                .putExtra("dept_Code", "755A")).setup().get();
        // Validation reports the missing type first and the missing description only after that.
        assertEquals("请选择异常类型", confirm(screen));
        chooseTypeAndTakePhoto(screen);
        assertEquals("请输入异常事件描述", confirm(screen));

        ReportExceptionView voice = (ReportExceptionView) screen.findViewById(R.id.report_exception_view);
        voice.findViewById(R.id.img_record_btn).performClick();
        // Status 2 is recording.
        assertEquals(2, voice.getStatus()); // recording
        write(AppDirs.getRecordPath(voice.recordFilePath)); // what the microphone gave
        voice.findViewById(R.id.img_record_btn).performClick();
        assertEquals("语音描述 6秒", text(voice, R.id.tv_record_content));
        // No toast means validation passed and the confirm dialog was clicked.
        assertEquals(null, confirm(screen));
        // Each poll moves the looper 2 s ahead, so the delayed close can run.
        await(() -> { // the success shows a while, then the screen closes
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        JsonObject base = server.tasks.get(0).getAsJsonObject("baseInfo");
        assertEquals(1, base.get("isAbnormal").getAsInt());
        JsonObject node = server.tasks.get(0).getAsJsonArray("realRouteDetails").get(1).getAsJsonObject();
        // The report is stored as the second real route node, with operateType 20 and the child
        // task id.
        assertEquals("20 71", node.get("operateType") + " " + node.get("childTaskId").getAsString());
        JsonObject report = node.getAsJsonObject("obj");
        assertEquals(4, report.get("type").getAsInt());
        // Both the photo and the voice note are uploaded as separate files.
        assertEquals(2, server.files.size()); // the photo and the zipped voice note

        // the report's detail, as TaskStartDetailActivity opens it from the task's route
        Intent open = new Intent().putExtra("abnormal_detail", com.sf.library.util.common.JsonUtil.fromJson(report.toString(),
                com.google.gson.reflect.TypeToken.get(com.sf.trtms.driver.support.bean.TaskBusinessInfo.class)));
        FragmentActivity detail = Robolectric.buildActivity(ExceptionDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("车辆故障", text(root, R.id.tv_exception_type));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.audio_play_layout).getVisibility());
        // The voice duration is filled in after the screen opens, so the test waits for it.
        await(() -> text(root, R.id.tv_audio_description_content).startsWith("语音"));
        assertEquals("语音描述 6秒", text(root, R.id.tv_audio_description_content));
        // The detail grid shows only the photo, with no cell to take another.
        assertEquals(1, ((GridView) detail.findViewById(R.id.photo_grid)).getAdapter().getCount());
    }

    @Test
    public void aReportTheServerRefusedIsSentWhenConfirmedAgain() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(CommonTaskAbnormalReportActivity.class, new Intent()
                .putExtra("childTaskId", 81L).putExtra("operateType", 1).putExtra("driverTaskId", 8L)
                .putExtra("dept_Code", "755A")).setup().get();
        chooseTypeAndTakePhoto(screen);
        ReportExceptionView description = (ReportExceptionView) screen.findViewById(R.id.report_exception_view);
        // Tapping the record content switches the view to typed text.
        description.findViewById(R.id.tv_record_content).performClick();
        ((EditText) description.findViewById(R.id.et_exception_content)).setText("爆胎");
        confirm(screen);
        // Task 8 is not on the server yet, so the report is refused and the screen stays open for
        // another try.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("RequestFailDialog") != null);
        assertEquals("任务不存在", dialogText(screen, "RequestFailDialog", R.id.dialog_content));

        server.addTask(8, "01234567", 2, System.currentTimeMillis()); // the task reaches the server
        confirm(screen);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            return screen.isFinishing();
        });
    }

    @Test
    public void aCustomTaskReportThatFailedToUploadIsSentWhenRetried() throws Exception {
        // Nothing listens on port 9, so the upload fails without a reply.
        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), "127.0.0.1:9"); // nothing answers
        // as CustomTaskStartDetailActivity opens it
        FragmentActivity screen = Robolectric.buildActivity(CustomizeTaskAbnormalReportActivity.class, new Intent()
                .putExtra("customize_task_id", "C100").putExtra("customize_task_route_type", 2)
                .putExtra("dept_Code", "755A")).setup().get();
        chooseTypeAndTakePhoto(screen);
        ReportExceptionView description = (ReportExceptionView) screen.findViewById(R.id.report_exception_view);
        description.findViewById(R.id.tv_record_content).performClick();
        ((EditText) description.findViewById(R.id.et_exception_content)).setText("爆胎");
        assertEquals(null, confirm(screen));
        // Gives the failed attempt time to finish; nothing may reach the server.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received.isEmpty());

        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), server.host());
        confirm(screen);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("ResultDialog") != null);
        assertEquals("异常上报成功", dialogText(screen, "ResultDialog", R.id.dialog_content));
        // The second request carries the report, and its serverPath names the uploaded photo.
        JsonObject report = server.received.get(1).getAsJsonObject("params").getAsJsonObject("abnormity");
        assertEquals("C100 4 爆胎 2", report.get("driverTaskId").getAsString() + " " + report.get("type") + " "
                + report.get("description").getAsString() + " " + report.get("operateType"));
        assertTrue(report.get("serverPath").getAsString().endsWith(".jpg"));
    }
}
