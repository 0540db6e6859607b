/*
 * Exposes a read-only list of VehicleCodeData id and province pairs.
 */
package com.sf.trtms.driver.support.bean;

import java.util.List;

public class VehicleNumPair {
    private List<VehicleCodeData> pairs;

    public List<VehicleCodeData> getPairs() {
        return pairs;
    }
}
