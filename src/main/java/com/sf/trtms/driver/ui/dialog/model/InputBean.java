package com.sf.trtms.driver.ui.dialog.model;

import java.io.Serializable;

/**
 * 换车时填写的换入车辆信息：车牌、封签号（或电子锁码）、里程
 */
public class InputBean implements Serializable {
    private String changeVehicle;
    private String changeCarSign;
    private int changeMiles;

    public String getChangeVehicle() {
        return changeVehicle;
    }

    public void setChangeVehicle(String changeVehicle) {
        this.changeVehicle = changeVehicle;
    }

    public void setChangeCarSign(String changeCarSign) {
        this.changeCarSign = changeCarSign;
    }

    public void setChangeMiles(int changeMiles) {
        this.changeMiles = changeMiles;
    }
}
