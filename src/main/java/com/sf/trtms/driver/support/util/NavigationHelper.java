package com.sf.trtms.driver.support.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用手机上的地图应用导航到一个坐标
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void navigateTo(Context context, Double latitude, Double longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude
                + "?q=" + latitude + "," + longitude));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
