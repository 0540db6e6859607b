/*
 * Read-only pairing of an id with a province; getters but no setters.
 */
package com.sf.trtms.driver.support.bean;

public class VehicleCodeData {
    private String id;
    private String province;

    public String getProvince() {
        return province;
    }

    public String getId() {
        return id;
    }
}
