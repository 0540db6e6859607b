package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * 一天的里程：日期、当天完成的任务数与行驶里程（公里）
 */
public class MileageResult implements Serializable {
    private String date;
    private int taskCount;
    private double mileage;

    public String getDate() {
        return date;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public double getMileage() {
        return mileage;
    }
}
