package com.sf.trtms.driver.support.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.UrlConfig;

import java.io.File;
import java.util.Locale;

/**
 * 语音播报：TextToSpeech 引擎与它的语音包（由系统 DownloadManager 下载到应用目录）
 */
public class AppInitializer {
    private static final String VOICE_PACKAGE_PATH = "/resource/voice/voice.zip";
    private static TextToSpeech tts;
    private static Context ttsContext; // 引擎所属的应用

    public static synchronized void init() {
        if (ttsContext != AppContext.getContext()) {
            ttsContext = AppContext.getContext();
            tts = new TextToSpeech(AppContext.getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.CHINA);
                    }
                }
            });
        }
    }

    /**
     * 语音包不在了（被清理）时关掉语音提醒
     */
    public static void refresh(Context context) {
        if (DriverPrefs.isGpsScopeReminderEnabled() && !hasVoicePackage()) {
            DriverPrefs.setGpsScopeReminderEnabled(false);
        }
    }

    public static synchronized void speak(String text) {
        init();
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    public static boolean hasVoicePackage() {
        return voicePackage().isFile();
    }

    public static void installVoicePackage(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse(UrlConfig.build(context, VOICE_PACKAGE_PATH)))
                .setDestinationUri(Uri.fromFile(voicePackage())));
        DriverPrefs.getPreferences(context).edit().putLong(DriverPrefs.KEY_RESOURCE_DOWNLOAD_ID, id).apply();
    }

    /**
     * 语音包下载完成：重建引擎以载入新的语音
     */
    public static synchronized void onDownloadComplete(Context context) {
        if (tts != null) {
            tts.shutdown();
            ttsContext = null;
        }
        init();
    }

    private static File voicePackage() {
        return new File(AppDirs.getRootPath(), "voice/voice.zip");
    }
}
