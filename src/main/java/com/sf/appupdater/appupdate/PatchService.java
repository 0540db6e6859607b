package com.sf.appupdater.appupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sf.appupdater.IPatch;
import com.sf.appupdater.util.patch.PatchApplier;

import java.io.File;

public class PatchService extends Service {
    private IPatch.Stub listener = new IPatch.Stub() {
        @Override
        public void applyPatch(String source, String patch, String target) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 合并新旧程序产生新程序
                    int result = -1;
                    try {
                        result = PatchApplier.applyPatch(new File(source), new File(patch), new File(target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent("com.sf.appupdater.intent.action.PATCH_COMPLETE");
                    intent.putExtra("isSuccessful", result == 0);
                    sendBroadcast(intent);
                }
            }, "PathService-thread").start();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return listener;
    }
}
