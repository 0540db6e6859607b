package com.sf.trtms.driver.ui.dialog.bean;

import com.sf.trtms.driver.ui.dialog.model.InputBean;

/**
 * 正常换车填写的信息：换入车辆信息，另加原车产生的路桥费
 */
public class NormalSwapInputBean extends InputBean {
    private double currentRoadFee;

    public void setCurrentRoadFee(double currentRoadFee) {
        this.currentRoadFee = currentRoadFee;
    }
}
