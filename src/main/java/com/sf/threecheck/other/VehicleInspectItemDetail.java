/*
 * A single selectable detail of an inspection item, with its code, name, icon name and checked
 * flag.
 */
package com.sf.threecheck.other;

import java.io.Serializable;

public class VehicleInspectItemDetail implements Serializable{

    //条目code
    private String itemCode;
    //条目细节名称
    private String itemName;
    //图标名称
    private String iconName;

    /**
     * Public, and also changed by setChecked and toggle; it starts false.
     */
    public boolean isChecked;

    public VehicleInspectItemDetail(String itemCode, String itemName, String iconName) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.iconName = iconName;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isCheck() {
        return isChecked;
    }

    /**
     * Flips the flag; the tile adapter shows the new state the next time it binds the row.
     */
    public void toggle(){

        isChecked = !isChecked;
    }
}
