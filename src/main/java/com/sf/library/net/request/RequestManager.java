package com.sf.library.net.request;

/**
 * 把几个请求归成一组：第一个开始时回调 onStart，全部结束（各自的监听已回调）后回调 onComplete，
 * 其中有连不上服务器的则 networkAvailable 为 false。
 */
public class RequestManager {

    public interface CompletionListener {
        void onStart();

        void onComplete(boolean networkAvailable);
    }

    private CompletionListener listener;
    private int pending;
    private boolean networkAvailable;

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    void onRequestStart() {
        if (pending++ == 0) {
            networkAvailable = true;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    void onRequestFinish(boolean reachedServer) {
        networkAvailable &= reachedServer;
        if (--pending == 0 && listener != null) {
            listener.onComplete(networkAvailable);
        }
    }
}
