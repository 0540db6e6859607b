package com.sf.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
