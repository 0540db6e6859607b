package com.sf.library.common.util;

import android.app.Activity;
import android.content.res.Resources;

public class StatusBarUtil {
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
