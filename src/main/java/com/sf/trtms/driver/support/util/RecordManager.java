package com.sf.trtms.driver.support.util;

import android.media.MediaRecorder;

import com.sf.library.util.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 异常语音描述的录音（AAC），结果：1 成功，0 失败
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private MediaRecorder recorder;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public int startRecord(String recordFile) {
        File file = new File(AppDirs.getRecordPath(recordFile));
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return 1;
        } catch (IOException | RuntimeException e) {
            Logger.error("RecordManager", "start record failed: " + e);
            release();
            return 0;
        }
    }

    public int stopRecord(String recordFile) {
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
            return 1;
        } catch (RuntimeException e) { // 录音太短，没有数据
            Logger.error("RecordManager", "stop record failed: " + e);
            deleteRecord(recordFile);
            return 0;
        } finally {
            release();
        }
    }

    public void deleteRecord(String recordFile) {
        new File(AppDirs.getRecordPath(recordFile)).delete();
    }

    private void release() {
        recorder.release();
        recorder = null;
    }
}
