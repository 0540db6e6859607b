package com.sf.threecheck.other;

import java.io.Serializable;

/** An abnormal item of a past inspection: its code and remark from the backend, its name from the check data. */
public class CheckItem implements Serializable {

    private String itemCode;
    private String itemName;
    private String remark;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRemark() {
        return remark;
    }
}
