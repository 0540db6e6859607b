/*
 * One inspection category, holding its code and name, a summary content text, a remark and its
 * selectable details. The content and remark getters turn empty values into "", so adapters can
 * test and display them directly. The remark and content are the mutable parts, and list adapters
 * edit them as the user works.
 */
package com.sf.threecheck.other;

import com.sf.library.util.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class VehicleInspectItem implements Serializable{

    //条目code
    private String itemCode;
    //条目名称
    private String itemName;

    private String itemContent;

    /**
     * The detail list is kept by reference, so toggling a detail elsewhere is seen through this
     * item.
     */
    private List<VehicleInspectItemDetail> items;

    //备注
    private String remark;


    public VehicleInspectItem(String itemCode, String itemName, String itemContent,
                              List<VehicleInspectItemDetail> items,String remark) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemContent = itemContent;
        this.items = items;
        this.remark = remark;
    }

    public String getItemCode() {
        return itemCode;
    }


    public String getItemName() {
        return itemName;
    }

    public List<VehicleInspectItemDetail> getItems() {
        return items;
    }

    public String getItemContent() {
        // Returns "" whenever StringUtils.isEmpty reports the content empty, and otherwise the
        // stored text.
        return StringUtils.isEmpty(itemContent) ? "" : itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getRemark() {
        // Same rule as the content getter; the recycler adapter writes the trimmed remark text
        // back here.
        return StringUtils.isEmpty(remark) ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
