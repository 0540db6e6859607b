/*
 * Delegates string encryption and decryption to one AESHelper built from a password and salt.
 */
package com.sf.network.security;

import com.sf.network.security.dependence.cryptHelper.AESHelper;

/**
 * AES 加密解密方式
 */
public class AESCryption {
    /**
     * AES,双向加密
     */
    private final AESHelper aesHelper;

    /**
     * encryptId 格式为 "密码_盐"，按第一个 "_" 拆分后生成可用密钥
     */
    public AESCryption(String encryptId) throws Exception {
        // Splits at the first underscore, so "ab_c_d" gives password "ab" and salt "c_d"; without
        // an underscore, substring(0, -1) throws.
        this.aesHelper = AESHelper.setPasswordAndSalt(encryptId.substring(0,encryptId.indexOf("_")),encryptId.substring(encryptId.indexOf("_")+1));
    }

    /**
     * 加密
     */
    public String encrypt(String str) {
        return aesHelper.encrypt(str);
    }

    /**
     * 解密
     */
    public String decrypt(String str) {
        return aesHelper.decrypt(str);
    }

}
