package com.sf.threecheck.other;

import java.util.Date;
import java.util.List;

/** A vehicle inspection as uploaded: who checked which vehicle when, and the abnormal items found. */
public class ThreeCheck {

    private Date checkTime;
    private long timeSpan;
    private String barcode;
    private String userCode;
    private String vehicleCode;
    private String checkType;
    private String coolMachineWorkTime;
    private List<ThreeCheckResultItem> items;
    private String relativeId;

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setCoolMachineWorkTime(String coolMachineWorkTime) {
        this.coolMachineWorkTime = coolMachineWorkTime;
    }

    public void setItems(List<ThreeCheckResultItem> items) {
        this.items = items;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }
}
