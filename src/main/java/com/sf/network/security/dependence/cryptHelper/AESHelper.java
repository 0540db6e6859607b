package com.sf.network.security.dependence.cryptHelper;

import com.sf.network.security.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密钥由 密码+盐 经 PBKDF2 生成；密文为 Base64(IV | 密文)
 */
public class AESHelper {
    private static final String CODE = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 256;
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;

    private AESHelper(SecretKeySpec key) {
        this.key = key;
    }

    public static AESHelper setPasswordAndSalt(String password, String salt)
            throws GeneralSecurityException, UnsupportedEncodingException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(CODE), ITERATIONS, KEY_BITS);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new AESHelper(new SecretKeySpec(keyBytes, "AES"));
    }

    public String encrypt(String str) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            Rand.om.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(str.getBytes(CODE));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return new String(Base64.encode(out));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String decrypt(String str) {
        try {
            byte[] data = Base64.decode(str);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
