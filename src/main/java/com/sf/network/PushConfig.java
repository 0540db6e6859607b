package com.sf.network;

import com.sf.SdkConfig;
import com.sf.SdkManager;
import com.tencent.mars.link.ServerProfile;

/**
 * 推送配置：应用 ID 与推送服务器地址（"host:port"，多个以逗号分隔，端口取第一个）。
 */
public class PushConfig {
    private int appId;
    private String releaseHosts;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setReleaseHosts(String releaseHosts) {
        this.releaseHosts = releaseHosts;
    }

    public boolean isDebug() {
        final SdkConfig config = SdkManager.getInstance().getConfig();
        return config != null && config.debug;
    }

    public ServerProfile getServerProfile() {
        final String[] entries = releaseHosts == null || releaseHosts.trim().isEmpty()
                ? new String[0] : releaseHosts.split(",");
        final String[] hosts = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            hosts[i] = entries[i].trim().split(":")[0];
        }
        final int port = entries.length == 0 ? 0 : Integer.parseInt(entries[0].trim().split(":")[1]);
        return new ServerProfile() {
            @Override
            public String[] longLinkHosts() {
                return hosts;
            }

            @Override
            public String longLinkDebugHost() {
                return hosts.length > 0 ? hosts[0] : null;
            }

            @Override
            public int port() {
                return port;
            }
        };
    }
}
