package com.sf.library.util.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密：内容为 Base64 文本；iv 为空时用 ECB，否则 CBC；charset 为空时用 UTF-8
 */
public class CipherUtil {
    /**
     * @return 明文；无法解密时为 ""
     */
    public static String decrypt(String content, String key, String iv, String charset) {
        try {
            String cs = StringUtils.isEmpty(charset) ? "UTF-8" : charset;
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(cs), "AES");
            Cipher cipher;
            if (StringUtils.isEmpty(iv)) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(cs)));
            }
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), cs);
        } catch (Exception e) {
            return "";
        }
    }
}
