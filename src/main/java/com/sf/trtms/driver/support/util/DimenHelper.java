package com.sf.trtms.driver.support.util;

import android.content.Context;

public class DimenHelper {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
