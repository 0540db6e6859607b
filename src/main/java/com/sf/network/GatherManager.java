package com.sf.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 数据采集SDK：事件、页面和异常先存进本地文件，按上传间隔分批上传到采集服务器（serverUrl + /gather/upload），
 * 每批带appId、时间戳和签名 md5(appId + timestamp + appSecret)；上传成功的才从本地删掉。
 */
public class GatherManager {

    private static final String TAG = "GatherManager";
    /**
     * Single shared instance; init, start and the setters all act on it.
     */
    private static final GatherManager INSTANCE = new GatherManager();

    private final List<JSONObject> events = new ArrayList<>();
    /**
     * A single daemon thread runs every upload, so batches never overlap and the thread does not
     * keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gather-upload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private ScheduledFuture<?> uploadTask;
    private Application application;
    private File store;
    private String serverUrl;
    private String appId;
    private String appSecret;
    private boolean closeReport;
    private boolean closeStore;
    private boolean autoTrack;
    private long uploadInterval = 60 * 1000;
    private int batchSize = 50;
    /**
     * Upload window: starting hour 0–23 and its length in hours. The defaults 0 and 24 allow any
     * hour.
     */
    private int slotStartHour = 0;
    private int slotHours = 24;

    public static GatherManager getInstance() {
        return INSTANCE;
    }

    public synchronized GatherManager init(Context context, String serverUrl, String appId, String appSecret) {
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.appSecret = appSecret;
        store = new File(context.getFilesDir(), "gather_events.json");
        // Events in memory are replaced by those saved in the file. A missing or unreadable file
        // just leaves the list empty.
        events.clear();
        try {
            JSONArray saved = new JSONArray(read(new FileInputStream(store)));
            for (int i = 0; i < saved.length(); i++) {
                events.add(saved.getJSONObject(i));
            }
        } catch (Exception e) {
            Log.d(TAG, "no stored events");
        }
        Application app = (Application) context.getApplicationContext();
        // Callbacks are registered once per Application, so calling init again does not record
        // each page twice.
        if (app != application) {
            application = app;
            app.registerActivityLifecycleCallbacks(pageTracker);
        }
        return this;
    }

    /** 开始按上传间隔定时上传 */
    public synchronized void start() {
        // Cancelling does not interrupt an upload already running. The first new run comes one
        // full interval after start.
        if (uploadTask != null) {
            uploadTask.cancel(false);
        }
        uploadTask = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Keeps sending batches until one fails or is refused, the window closes, or
                // nothing is left.
                while (uploadBatch()) {
                    Log.d(TAG, "batch uploaded");
                }
            }
        }, uploadInterval, uploadInterval, TimeUnit.MILLISECONDS);
    }

    public void setCloseReportAble(boolean close) {
        closeReport = close;
    }

    public void setCloseStoreAble(boolean close) {
        closeStore = close;
    }

    public synchronized void setUploadInterval(long interval) {
        uploadInterval = interval;
        // A new interval takes effect only by rescheduling, and only if start() was already
        // called.
        if (uploadTask != null) {
            start();
        }
    }

    public void setUploadBatchSize(int size) {
        batchSize = size;
    }

    /** 只在每天 start 点起的 limit 个小时内上传 */
    public void setUploadTimeSlotForHour(int start, int limit) {
        slotStartHour = start;
        slotHours = limit;
    }

    public void setAutoTrack(boolean track) {
        autoTrack = track;
    }

    public void trackEvent(String category, String key, String value, Map<String, String> params) {
        keep("event", key, params, "category", category, "value", value);
    }

    public void trackPage(String pageName, String pageKey, Map<String, String> params) {
        keep("page", pageKey, params, "page", pageName);
    }

    public void trackException(boolean fatal, Throwable exception, String value, String pageName, String key) {
        StringWriter stack = new StringWriter();
        if (exception != null) {
            exception.printStackTrace(new PrintWriter(stack));
        }
        keep("exception", key, null, "page", pageName, "value", value, "fatal", fatal, "stack", stack.toString());
    }

    /**
     * fields are key/value pairs. An odd count throws inside the try, so the event is logged and
     * dropped.
     */
    private synchronized void keep(String type, String key, Map<String, String> params, Object... fields) {
        if (closeStore) {
            return;
        }
        try {
            JSONObject event = new JSONObject().put("type", type).put("key", key).put("time", System.currentTimeMillis());
            for (int i = 0; i < fields.length; i += 2) {
                // org.json removes the key when the value is null, so a null category, page or
                // value is simply absent.
                event.put((String) fields[i], fields[i + 1]);
            }
            if (params != null) {
                event.put("params", new JSONObject(params));
            }
            events.add(event);
            // Every kept event rewrites the whole file while holding the lock.
            save();
        } catch (Exception e) {
            Log.w(TAG, "event not kept", e);
        }
    }

    private void save() throws Exception {
        OutputStream out = new FileOutputStream(store);
        out.write(new JSONArray(events).toString().getBytes("UTF-8"));
        out.close();
    }

    /** 上传一批；传完且还有剩下的返回true */
    private boolean uploadBatch() {
        List<JSONObject> batch;
        synchronized (this) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // (hour - start + 24) % 24 is the hours since the window opened. Example: start 22,
            // limit 4. At 1 o'clock (1-22+24)%24 = 3 < 4, so it uploads; at 2 o'clock it is 4, so
            // it waits.
            if (closeReport || events.isEmpty() || (hour - slotStartHour + 24) % 24 >= slotHours) {
                return false;
            }
            // Copies up to batchSize of the oldest events, so the network call runs outside the
            // lock while new events can still be added.
            batch = new ArrayList<>(events.subList(0, Math.min(batchSize, events.size())));
        }
        try {
            long timestamp = System.currentTimeMillis();
            JSONObject body = new JSONObject().put("appId", appId).put("timestamp", timestamp)
                    .put("sign", md5(appId + timestamp + appSecret)).put("events", new JSONArray(batch));
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/gather/upload").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            // A refused batch stays stored and is sent again on the next scheduled run.
            if (!answer.optBoolean("success")) {
                Log.w(TAG, "upload refused: " + answer.optString("message"));
                return false;
            }
            synchronized (this) {
                // JSONObject compares by identity, so this removes exactly the uploaded objects;
                // events added meanwhile stay.
                events.removeAll(batch);
                save();
                return !events.isEmpty();
            }
        } catch (Exception e) {
            Log.w(TAG, "upload failed, events kept", e);
            return false;
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x restores leading zeros that BigInteger drops, keeping the length at 32.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private final Application.ActivityLifecycleCallbacks pageTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // On each resume, the simple class name is recorded as the page and the full class
            // name as the key.
            if (autoTrack) {
                trackPage(activity.getClass().getSimpleName(), activity.getClass().getName(), null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
