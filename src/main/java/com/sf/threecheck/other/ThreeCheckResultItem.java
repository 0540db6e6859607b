/*
 * Pairs an item code with a remark; both values are fixed at construction.
 */
package com.sf.threecheck.other;

import java.io.Serializable;

public class ThreeCheckResultItem implements Serializable {

    private String itemCode;
    private String remark;          //备注字段


    public ThreeCheckResultItem(String itemCode,String remark) {
        this.itemCode = itemCode;
        this.remark = remark;
    }
}
