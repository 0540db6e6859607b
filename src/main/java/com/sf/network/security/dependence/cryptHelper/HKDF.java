package com.sf.network.security.dependence.cryptHelper;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC 密钥衍生函数（RFC 5869）
 */
public class HKDF {
    private final String algorithm;

    private HKDF(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * 默认使用 HmacSHA256
     */
    public static HKDF usingDefaults() {
        return new HKDF("HmacSHA256");
    }

    /**
     * PRK = HMAC-Hash(salt, IKM)，salt 为空时使用 HashLen 个 0
     */
    public byte[] extract(byte[] salt, byte[] inputKeyingMaterial) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            if (salt == null || salt.length == 0) {
                salt = new byte[mac.getMacLength()];
            }
            mac.init(new SecretKeySpec(salt, algorithm));
            return mac.doFinal(inputKeyingMaterial);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OKM = T(1) | T(2) | ... 的前 outLength 字节，T(i) = HMAC-Hash(PRK, T(i-1) | info | i)
     */
    public byte[] expand(byte[] pseudoRandomKey, byte[] info, int outLength) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            if (outLength > 255 * mac.getMacLength()) {
                throw new IllegalArgumentException("outLength too large: " + outLength);
            }
            mac.init(new SecretKeySpec(pseudoRandomKey, algorithm));
            byte[] out = new byte[outLength];
            byte[] t = new byte[0];
            for (int i = 1, pos = 0; pos < outLength; i++) {
                mac.update(t);
                if (info != null) {
                    mac.update(info);
                }
                mac.update((byte) i);
                t = mac.doFinal();
                int n = Math.min(t.length, outLength - pos);
                System.arraycopy(t, 0, out, pos, n);
                pos += n;
            }
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
