package com.sf.appupdater;

/**
 * 更新服务的环境
 */
public enum Environment {
    DEVELOPMENT, SIT, PRODUCTION
}
