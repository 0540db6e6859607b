/*
 * Keeps the most recent vehicle codes, newest first, under "vehicle_code_list" in the
 * "vehicle_serial" preference store.
 */
package com.sf.threecheck.other;

import android.content.Context;

import com.sf.library.common.util.PreferenceStore;

import java.util.List;

/**
 * 车牌号缓存
 */

public class VehicleCodeCacheManager {

    private VehicleCodeCacheManager() {
    }

    public static void putVehicleCode(Context context, String vehicleCode) {
        PreferenceStore store = new PreferenceStore(context, "vehicle_serial");
        List<String> oldList = store.getStringList("vehicle_code_list");
        // A code already present keeps its position, and nothing is written back.
        if (!oldList.contains(vehicleCode)) {
            oldList.add(0, vehicleCode);
            // For example, four stored codes plus a new one at index 0 makes five; removing index
            // 4 drops the oldest.
            if (oldList.size() > 4) {
                oldList.remove(4);
            }
            store.putList("vehicle_code_list", oldList);
        }
    }
}
