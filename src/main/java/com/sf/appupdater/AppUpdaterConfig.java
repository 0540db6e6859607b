package com.sf.appupdater;

import android.content.Context;

/**
 * 更新 SDK 的配置：应用上下文、环境、应用标识（appKey、appCode）、用户、完整版本号及开关
 */
public class AppUpdaterConfig {
    /** 定时检查的广播以其名称携带环境 */
    public enum Env {
        DEVELOPMENT, SIT, PRODUCTION
    }

    Context context;
    Environment environment = Environment.PRODUCTION;
    String appKey;
    String appCode;
    String userId;
    String fullBuild;
    boolean debug;
    boolean wifiOnly;

    public static class Builder {
        private final AppUpdaterConfig config = new AppUpdaterConfig();

        public Builder setContext(Context context) {
            config.context = context.getApplicationContext();
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            config.environment = environment;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setFullBuild(String fullBuild) {
            config.fullBuild = fullBuild;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            config.wifiOnly = wifiOnly;
            return this;
        }

        public AppUpdaterConfig build() {
            return config;
        }
    }
}
