package com.sf.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器分配给本设备的推送频道 ID，连接应答时保存，之后的连接、启动、心跳、确认都带上它。
 */
public class ChannelIdStore {
    private static final ChannelIdStore INSTANCE = new ChannelIdStore();
    private SharedPreferences prefs;

    public static ChannelIdStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("sf_push", Context.MODE_PRIVATE);
    }

    public String getChannelId() {
        return prefs == null ? null : prefs.getString("channel_id", null);
    }

    public void setChannelId(String channelId) {
        prefs.edit().putString("channel_id", channelId).apply();
    }
}
