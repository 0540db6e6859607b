/*
 * Holds an in-range flag fixed by the constructor and a nullable offset distance that has a getter
 * but no setter.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

public class CheckDepartRadiusResult implements Serializable {
    boolean isRange;

    public CheckDepartRadiusResult(boolean isRang) {
        this.isRange = isRang;
    }

    public boolean isRange() {
        return isRange;
    }

    Double offsetDistance;

    public Double getOffsetDistance() {
        return offsetDistance;
    }
}
