/*
 * A process-wide singleton that boots Mars and answers its app and signal-detect callbacks. init
 * must run before any connection: it stores the context, registers callbacks, and initialises Mars
 * on the main looper. It then installs the server address list, starts Mars, requests the long
 * link and begins watching network changes. The account and device values it reports stay fixed
 * for the life of the process.
 */
package com.tencent.mars.link;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.stn.StnLogicExt;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class MarsDefault implements AppLogic.ICallBack, SdtLogic.ICallBack {
    private static final String TAG = "MarsDefault";

    private static final MarsDefault        inst         = new MarsDefault();
    /**
     * The Android API level, for example "android-30" on API 30.
     */
    private static       String             DEVICE_TYPE  = "android-" + android.os.Build.VERSION.SDK_INT;
    private static final String             DEVICE_NAME  = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
    private              Context            context;
    /**
     * A fixed account shared by every connection.
     */
    private              AppLogic.AccountInfo accountInfo  = new AppLogic.AccountInfo(100, "anyone");
    private              AppLogic.DeviceInfo  info         = new AppLogic.DeviceInfo(DEVICE_NAME, DEVICE_TYPE);

    public static MarsDefault getInstance() {
        return inst;
    }

    public void init(Context context, ServerProfile profile) {
        this.context = context;
        AppLogic.setCallBack(this);
        SdtLogic.setCallBack(this);
        Mars.init(context, new Handler(Looper.getMainLooper()));

        String[] ips = profile.longLinkHosts();
        // Throws before Mars is started when the profile has no hosts; a single port is used for
        // all hosts.
        if (ips == null || ips.length <= 0) {
            throw new RuntimeException("host is null");
        }

        StnLogicExt.setLonglinkSvrAddrList(ips, new int[]{profile.port()}, profile.longLinkDebugHost());
        StnLogic.setClientVersion(0);
        Mars.onCreate(true);
        StnLogic.makesureLongLinkConnected();
        NetWorkChangeReceiver.init(context);
        Log.d(TAG, "mars service native created");
    }

    @Override
    public String getAppFilePath() {
        // Returns the app's files directory path, or null when init has not set a context or the
        // lookup throws.
        String path = null;
        if (context != null) {
            try {
                final File file = context.getFilesDir();
                if (!file.exists()) {
                    file.createNewFile();
                }

                path = file.toString();
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return path;
    }

    @Override
    public AppLogic.AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public int getClientVersion() {
        // Reports 0, the same value init passes to StnLogic.setClientVersion.
        return 0;
    }

    @Override
    public void reportSignalDetectResults(String s) {

    }

    @Override
    public AppLogic.DeviceInfo getDeviceType() {
        return info;
    }
}
