/*
 * Wraps a list of VehicleInspectItem, and getItems returns the stored list itself.
 */
package com.sf.threecheck.other;

import java.util.ArrayList;

public class ThreeCheckItem {
    private ArrayList<VehicleInspectItem> items;

    public ArrayList<VehicleInspectItem> getItems() {
        return items;
    }
}
