package com.sf.threecheck.other;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sf.library.common.util.PreferenceStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleCodeCacheManagerTest {

    @Test
    public void keepsTheFourLatestDistinctPlates() {
        Context context = RuntimeEnvironment.getApplication();
        for (String plate : new String[]{"粤B00001", "粤B00002", "粤B00003", "粤B00002", "粤B00004", "粤B00005"}) {
            VehicleCodeCacheManager.putVehicleCode(context, plate);
        }
        // InputCarPlateActivity reads the list back through a new store
        assertEquals(Arrays.asList("粤B00005", "粤B00004", "粤B00003", "粤B00002"),
                new PreferenceStore(context, "vehicle_serial").getStringList("vehicle_code_list"));
    }
}
