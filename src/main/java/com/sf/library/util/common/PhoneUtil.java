package com.sf.library.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {
    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 手机号：大陆 1 开头的 11 位，或港澳（852/853 可带）8 位
     */
    public static boolean isInvalidMobile(String mobile) {
        return mobile == null || !mobile.trim().matches("1\\d{10}|(852|853)?\\d{8}");
    }
}
