/*
 * Runs the push connection as an Android service and hands clients a binder for controlling it.
 * bindNetWorkService starts the service and then binds to it. onStartCommand builds the shared
 * PushConfig and creates the TcpClient once. The binder methods act on that client only after it
 * exists. The config object is shared, so later start commands and setReleaseHosts change the same
 * settings the client was built with, and onDestroy releases the client.
 */
package com.sf.network.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.sf.PushOptions;
import com.sf.SdkConfig;
import com.sf.keepalive.KeepAliveUtils;
import com.sf.network.PushConfig;
import com.sf.network.TcpClient;
import com.sf.network.aidl.IPushService;
import com.sf.network.init.NetworkInitializer;
import com.sf.util.AppUtils;
import com.sf.util.LogUtils;
import com.sf.util.StringUtils;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.xlog.Log;

public class SfPushService extends Service {

  private final static String TAG = "SfPushServiceTAG";

  private static final String ACTION_SERVICE_START = "sf_service_start";

  private static final String EXTRA_IS_DEBUG = "extra_is_debug";

  private static final String EXTRA_IS_LOG_2_FILE = "extra_is_log_2_file";

  private static final String EXTRA_RELEASE_HOSTS = "extra_release_hosts";

  private static final String EXTRA_APP_ID = "extra_app_id";

  private static final String EXTRA_IS_KEEP_ALIVE = "extra_is_keep_alive";

  public static final String SERVICE_DEFAULT_CLASSNAME = "com.sf.network.service.SfPushService";

  /**
   * Cached start intent, built once per process; later calls reuse the extras captured from the
   * first call's PushOptions.
   */
  private static Intent mIntentService = null;
  private PushConfig config;
  private TcpClient tcpClient;

  /**
   * Starts the service before binding so it keeps running after the connection is unbound, then
   * tries binding up to ten times with a 50 ms pause after each failure. That adds up to about
   * half a second of sleeping on the calling thread in the worst case. A null context does nothing
   * at all.
   */
  public static void bindNetWorkService(Context context, ServiceConnection connection,
                                        PushOptions params) {
    if (context != null) {
      if (mIntentService == null) {
        mIntentService = new Intent(context, SfPushService.class);
        mIntentService.setAction(ACTION_SERVICE_START);
        mIntentService.putExtra(EXTRA_IS_DEBUG, params.isDebug);
        mIntentService.putExtra(EXTRA_IS_LOG_2_FILE, params.isLog2File);
        mIntentService.putExtra(EXTRA_RELEASE_HOSTS, params.releaseHosts);
        mIntentService.putExtra(EXTRA_APP_ID, params.appId);
        mIntentService.putExtra(EXTRA_IS_KEEP_ALIVE, params.isKeepAlive);
      }

      context.startService(mIntentService);

      final int BIND_RETRY_TIME = 10;
      for (int tryTime = 0; tryTime < BIND_RETRY_TIME; tryTime++) {
        boolean isBindSucc = context.bindService(mIntentService, connection, BIND_AUTO_CREATE);
        if (isBindSucc) {
          Log.e(TAG, "remote mars service bind succ!");
          break;
        } else {
          Log.e(TAG, "remote mars service bind failed");
          // An interrupt is only logged and the retry loop carries on.
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // A sticky service can be restarted with a null intent, so missing input keeps the existing
    // config and client untouched.
    if (intent == null) {
      return START_STICKY;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return START_STICKY;
    }

    String action = intent.getAction();

    if (ACTION_SERVICE_START.equals(action)) {
      // The config is created once and then updated in place on every start action, so a client
      // that already exists sees the new values.
      if (config == null) {
        config = new PushConfig();
      }
      int appId = getAppId(intent);
      // getAppId returns 0 for a missing or unparsable extra, and the id is then read from the
      // application instead.
      if (appId == 0) { // if appid not set.
        appId = AppUtils.getAppId(getApplicationContext());
      }
      config.setAppId(appId);

      String releaseHosts = bundle.getString(EXTRA_RELEASE_HOSTS);
      config.setReleaseHosts(releaseHosts);

      boolean isDebug = intent.getBooleanExtra(EXTRA_IS_DEBUG, false);
      SdkConfig.setup(getApplicationContext(), isDebug, "push");
      // Keep-alive is on by default when the extra is absent.
      boolean isKeepAlive = intent.getBooleanExtra(EXTRA_IS_KEEP_ALIVE, true);
      LogUtils.d("isKeepAlive:" + isKeepAlive);
      if (isKeepAlive) {
        KeepAliveUtils.setOmmAdjLower(SfPushService.this);
      }

      if (tcpClient == null) {
        tcpClient = new TcpClient(getApplicationContext(), config);
      }
    }

    return START_STICKY;
  }

  /**
   * The app id travels as a string extra, so "42" gives 42, while "abc" throws inside parseInt, is
   * caught, and yields 0.
   */
  private int getAppId(Intent intent) {
    String appId = intent.getStringExtra(EXTRA_APP_ID);
    try {
      if (!StringUtils.isEmpty(appId)) {
        return Integer.parseInt(appId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }


  @Override
  public void onCreate() {
    NetworkInitializer.init(getApplicationContext());
  }

  /**
   * Binder handed to bound clients; every command is silently ignored until onStartCommand has
   * created tcpClient.
   */
  private final IPushService.Stub mBinder = new IPushService.Stub() {

    // Starts at -1 so the first setForeground call is always forwarded whatever its value.
    private int lastForeground = -1;

    private boolean isClientReady() {
      if (tcpClient == null) {
        return false;
      }
      return true;
    }

    @Override
    public void subscribe(String topic) {
      if (isClientReady()) {
        tcpClient.subscribe(topic, null);
      }
    }

    @Override
    public void unsubscribe(String topic) {
      if (isClientReady()) {
        tcpClient.unsubscribe(topic, null);
      }
    }

    @Override
    public void connect() {
      if (isClientReady()) {
        tcpClient.connect((PushCallback) null);
      }

    }

    @Override
    public void disconnect() {
      if (isClientReady()) {
        tcpClient.disconnect((PushCallback) null);
      }
    }

    @Override
    public void ackMessage(long id) {
      if (isClientReady()) {
        tcpClient.ackMessage(id);
      }
    }

    @Override
    public String getClientId() {
      return "";
    }

    @Override
    public boolean isConnected() {
      if (!isClientReady()) {
        return false;
      }
      return tcpClient.isConnected();
    }

    // Updates the shared config, then asks the client to reconnect so it can use the new hosts;
    // before the client exists, the hosts are dropped.
    @Override
    public void setReleaseHosts(String releaseHosts) {
      if (isClientReady()) {
        config.setReleaseHosts(releaseHosts);
        tcpClient.reconnect();
      }
    }

    @Override
    public void setKeepAlive(boolean enable) {
      if (enable) {
        KeepAliveUtils.setOmmAdjLower(SfPushService.this);
      } else {
        KeepAliveUtils.removeKeepAlive(SfPushService.this);
      }
    }

    // Forwards only changes: repeated calls with the same value are swallowed, and the value 1
    // means foreground while any other value means background.
    @Override
    public void setForeground(int isForeground) {
      if (lastForeground != isForeground) {
        lastForeground = isForeground;
        Log.d(TAG, "setForeground:%s", isForeground);
        BaseEvent.onForeground(isForeground == 1);
      }
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "mars service native destroying");
    if (tcpClient != null) {
      tcpClient.release();
    }
    super.onDestroy();
  }
}
