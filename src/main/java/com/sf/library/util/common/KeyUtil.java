package com.sf.library.util.common;

import android.content.Context;

import com.sf.library.R;

public class KeyUtil {
    /**
     * GPS 范围证明二维码的密钥
     */
    public static String getKey(Context context) {
        return context.getString(R.string.gps_proof_key);
    }
}
