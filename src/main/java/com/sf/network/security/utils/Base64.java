package com.sf.network.security.utils;

/**
 * Base64 编解码，flags 同 android.util.Base64（0 为 DEFAULT）
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    /**
     * 不换行编码
     */
    public static byte[] encode(byte[] input) {
        return android.util.Base64.encode(input, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
