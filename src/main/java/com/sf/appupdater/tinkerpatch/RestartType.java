package com.sf.appupdater.tinkerpatch;

/**
 * 补丁如何生效
 */
public enum RestartType {
    /** 应用重启后生效 */
    WAIT_RESTART
}
