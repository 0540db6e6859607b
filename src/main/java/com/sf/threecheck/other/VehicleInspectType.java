/*
 * Declares two int constants: COLLECT_VEHICLE_INSPECT = 1 and DISPATCH_VEHICLE_INSPECT = 0.
 */
package com.sf.threecheck.other;

public @interface VehicleInspectType {
    //揽件车
    int COLLECT_VEHICLE_INSPECT = 1;
    //派件车
    int DISPATCH_VEHICLE_INSPECT = 0;
}
