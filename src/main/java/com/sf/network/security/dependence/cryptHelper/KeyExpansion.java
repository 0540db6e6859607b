/*
 * Derives key material from an ECDH secret with HKDF and cuts it into Base64 strings for an AES
 * key and a salt.
 */
package com.sf.network.security.dependence.cryptHelper;

import com.sf.network.security.utils.Base64;

import java.util.Arrays;

/**
 * 此类用于衍生秘钥
 */
public class KeyExpansion {
    /**
     * 扩散密钥（长度不能过长）
     *
     * @param secretKey 秘密
     * @param   bitLength   输出密钥长度
     */
    public static byte[] extendKeyByHKDF(byte[] secretKey, int bitLength) {
        HKDF hkdf = HKDF.usingDefaults();
        // Extract with a null salt, then expand with null info to the requested length.
        return hkdf.expand(hkdf.extract(null, secretKey), null, bitLength);
    }

    public static String getAESKeyStr(byte[] keyExpansionData) {
        // 截取结果未被使用，编码的是完整数据
        Arrays.copyOfRange(keyExpansionData, 0, 32);
        return new String(Base64.encode(keyExpansionData));
    }

    public static String getSaltStr(byte[] keyExpansionData) {
        // Takes bytes 32 to 63; input shorter than 64 bytes is zero-padded, and input shorter than
        // 32 bytes throws.
        return new String(Base64.encode(Arrays.copyOfRange(keyExpansionData, 32, 64)));
    }


}
