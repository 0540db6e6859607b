package com.sf.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;

/**
 * 已交给应用的消息 ID（保存最近 MAX_SIZE 条），服务器重发的同一消息不再交给应用。
 */
public enum PushMessageFilter {
    INSTANCE;

    private static final int MAX_SIZE = 200;
    private final LinkedHashSet<Long> ids = new LinkedHashSet<>();
    private SharedPreferences prefs;

    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences("sf_push", Context.MODE_PRIVATE);
        ids.clear();
        for (String id : prefs.getString("message_ids", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
    }

    public synchronized boolean isReady() {
        return prefs != null;
    }

    public synchronized boolean contains(long messageId) {
        return ids.contains(messageId);
    }

    public synchronized void add(long messageId) {
        ids.add(messageId);
        if (ids.size() > MAX_SIZE) {
            ids.remove(ids.iterator().next());
        }
        final StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            sb.append(id).append(',');
        }
        prefs.edit().putString("message_ids", sb.toString()).apply();
    }
}
