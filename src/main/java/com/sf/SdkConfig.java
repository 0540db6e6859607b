package com.sf;

import android.content.Context;

import com.sf.library.util.common.AppUtil;

/**
 * 顺丰 SDK 的配置：是否调试、服务器环境。
 */
public class SdkConfig {
    public final boolean debug;
    public final String environment;

    private SdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.environment = builder.environment;
    }

    /**
     * 在另一个进程（process，如推送服务的 "push"）里按应用的调试开关与环境初始化 SDK。
     */
    public static void setup(Context context, boolean debug, String process) {
        SdkManager.getInstance().init(context, new Builder().debug(debug)
                .environment(AppUtil.getEnvironment(context)).build());
    }

    public static class Builder {
        private boolean debug;
        private String environment;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder environment(String environment) {
            this.environment = environment;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
