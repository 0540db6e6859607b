package com.sf.trtms.driver.support.bean;

/**
 * 一条提交过的意见反馈
 */
public class FeedbackInformation {
    /**
     * There are no setters, so these fields keep their defaults (0, null) unless filled from
     * outside.
     */
    private int type;
    private String content;
    private long submitTime;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getSubmitTime() {
        return submitTime;
    }
}
