package com.sf.network.report;

import android.os.RemoteException;

import com.sf.library.util.log.Logger;
import com.sf.network.aidl.IPushService;

/**
 * 应用处理了一条推送后向推送服务反馈（由应用确认该消息）；推送服务连上后才能反馈
 */
public class FeedbackReporter {
    private static final FeedbackReporter INSTANCE = new FeedbackReporter();
    private volatile IPushService pushService;

    public static FeedbackReporter getInstance() {
        return INSTANCE;
    }

    public void setPushService(IPushService pushService) {
        this.pushService = pushService;
    }

    public void report(long messageId) {
        IPushService service = pushService;
        if (service != null) {
            try {
                service.ackMessage(messageId);
            } catch (RemoteException e) {
                Logger.warn("FeedbackReporter", "ack " + messageId + ": " + e);
            }
        }
    }
}
