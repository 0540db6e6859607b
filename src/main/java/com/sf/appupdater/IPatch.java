package com.sf.appupdater;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * PatchService 的接口：用 patch 把 source（旧安装包）合成为 target（新安装包），完成后广播
 * com.sf.appupdater.intent.action.PATCH_COMPLETE（isSuccessful）。服务与调用方在同一进程，Binder 即为接口本身。
 */
public interface IPatch extends IInterface {

    void applyPatch(String source, String patch, String target);

    abstract class Stub extends Binder implements IPatch {
        private static final String DESCRIPTOR = "com.sf.appupdater.IPatch";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPatch asInterface(IBinder binder) {
            return (IPatch) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
