/*
 * Runs background tasks in a started service. Callers send the task's class name and optional
 * params through startTask or startTaskWithParams. onStartCommand posts them as a message to a
 * background HandlerThread. There the handler builds the task by reflection and hands it to a
 * fixed-size thread pool. The service also listens to call state and records call start and end
 * events. It tries to restart itself when destroyed.
 */
package com.sf.trtms.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.util.EventTracker;

import java.lang.reflect.Constructor;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Title: 后台服务<br>
 * Description: 后台服务<br>
  */
public class BackgroundTaskService extends Service {
    /**
     * Not positive unless set before onCreate, so initExecutor normally falls back to the
     * processor count.
     */
    private int poolSize;
    private ThreadPoolExecutor executor;
    /**
     * Unbounded queue shared with the executor; once every pool thread is busy, further tasks wait
     * here in order instead of being rejected.
     */
    private final BlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<>();
    /**
     * Set in onCreate; enqueueTask posts to it, so onStartCommand relies on onCreate having run
     * first.
     */
    private ServiceHandler serviceHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The executor and handler must exist before any start command arrives, because
        // enqueueTask and handleMessage use both.
        initExecutor();
        initHandlerThread();
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        // Android reports the current call state right after listen, so an idle phone logs a
        // TELEPHONE_END at creation.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//电话消息状态监听
    }

    private void initExecutor() {
        if (poolSize <= 0) {
            poolSize = Runtime.getRuntime().availableProcessors();
        }
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows.
        // With 4 processors, for example, a fifth concurrent task waits in taskQueue. The 1-second
        // keep-alive does not affect core threads.
        executor = new ThreadPoolExecutor(poolSize, poolSize,
                1, TimeUnit.SECONDS, taskQueue);
    }

    private void initHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(
                "BackgroundTaskService", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        serviceHandler = new ServiceHandler(handlerThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startTask(Class<? extends BackgroundTask> clazz, Context context) {
        context.startService(createIntent(context, clazz));
    }

    public static void startTaskWithParams(Class<? extends BackgroundTask> clazz, BackgroundTask.TaskParams taskParams, Context context) {
        Intent intent = createIntent(context, clazz);
        intent.putExtra("taskParam", taskParams);
        context.startService(intent);
    }

    /**
     * Only the class name string is sent; the handler later resolves it with Class.forName.
     */
    public static Intent createIntent(Context context, Class<? extends BackgroundTask> clazz) {
        Intent intent = new Intent(context, BackgroundTaskService.class);
        intent.putExtra("taskClass", clazz.getName());
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(BackgroundTaskService.class.getSimpleName(),
                "background service");
        if (intent == null) {
            Logger.debug(BackgroundTaskService.class.getSimpleName(), "intent is null");
        } else {
            // A String extra is Serializable, so getSerializableExtra returns it; an intent
            // without "taskClass" gives null here.
            String taskClass = (String) intent.getSerializableExtra("taskClass");
            BackgroundTask.TaskParams params = (BackgroundTask.TaskParams) intent.getSerializableExtra("taskParam");
            Logger.debug(BackgroundTaskService.class.getSimpleName(), "taskClass=" + taskClass);
            enqueueTask(taskClass, params);
        }
        // START_STICKY lets the system recreate the service after it is killed; it may then call
        // onStartCommand with a null intent, which the branch above only logs.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Stops the handler thread and lets the pool finish queued tasks. Then a plain intent with
        // no task class restarts the service, and the handler logs the resulting lookup exception
        // instead of running a task.
        serviceHandler.getLooper().quit();
        executor.shutdown();
        Intent restartIntent = new Intent();
        restartIntent.setClass(this, BackgroundTaskService.class);
        startService(restartIntent);
    }

    /**
     * Task class goes in obj and params in the message's Bundle; what = 1 is not read by the
     * handler.
     */
    private synchronized void enqueueTask(String taskClass, BackgroundTask.TaskParams params) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = taskClass;
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskParam", params);
        message.setData(bundle);
        serviceHandler.sendMessage(message);
    }

    private final class ServiceHandler extends Handler {


        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String taskClass = (String) message.obj;
            BackgroundTask.TaskParams params = (BackgroundTask.TaskParams) message.getData().get("taskParam");
            try {
                // The task class needs a constructor taking a single Context. A class that is
                // missing, lacks this constructor or cannot be instantiated throws an exception,
                // which is logged, and the task is skipped.
                Constructor constructor = Class.forName(taskClass).getDeclaredConstructor(Context.class);
                BackgroundTask task = (BackgroundTask) constructor.newInstance(getApplicationContext());
                task.setParams(params);
                // Runs on a pool thread, so the handler thread stays free to build the next task.
                executor.execute(task);
            } catch (Exception ex) {
                Logger.error(BackgroundTaskService.class.getSimpleName(), ex);
            }
        }
    }


    /**
     * Call going off-hook records TELEPHONE_START and returning to idle records TELEPHONE_END;
     * ringing is only logged.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {//挂断后回到空闲状态
                    Logger.debug("BackgroundTaskService", "挂断后回到空闲状态  ");
                    EventTracker.trackEvent(EventType.TELEPHONE_END);
                    break;
                }

                case TelephonyManager.CALL_STATE_RINGING: { // 来电未接，在响铃
                    Logger.debug("BackgroundTaskService", "响铃:来电号码" + incomingNumber);
                    break;
                }

                case TelephonyManager.CALL_STATE_OFFHOOK: { // 通话状态
                    EventTracker.trackEvent(EventType.TELEPHONE_START);
                    Logger.debug("BackgroundTaskService", "接听");
                    break;
                }
                default:
                    break;
            }
        }
    };

}
