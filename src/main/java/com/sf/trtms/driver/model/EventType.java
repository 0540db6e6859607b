package com.sf.trtms.driver.model;

/**
 * 埋点事件
 */
public enum EventType {
    APP_CREATED("应用启动"),
    HOME_CREATED("打开首页"),
    BACK_PRESS("首页返回"),
    NET_ON("网络连通"),
    NET_OFF("网络断开"),
    TASK_ACCEPT("接受任务"),
    TASK_START("发车"),
    TASK_ARRIVE("到达"),
    TASK_LEAVE("离开"),
    TASK_PULLOVER("靠边停靠"),
    TASK_FINISH("完成任务"),
    TELEPHONE_START("开始通话"),
    TELEPHONE_END("结束通话");

    public final String description;

    EventType(String description) {
        this.description = description;
    }
}
