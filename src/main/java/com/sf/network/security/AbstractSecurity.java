/*
 * Supplies the string conversions of ISecurity on top of a subclass's encryptBytes and
 * dencryptBytes. Text becomes UTF-8 bytes before encryption, and decrypted bytes are read back as
 * UTF-8. Base64 carries the ciphertext in the string-to-string pair.
 */
package com.sf.network.security;

import com.sf.network.security.utils.Base64;

import java.io.UnsupportedEncodingException;

public abstract class AbstractSecurity implements ISecurity {

    /**
     * Public and non-final, so reassigning it changes the encoding for every instance.
     */
    public static String CODE = "UTF-8";	//指定字符编码

    @Override
    public String encryptString2String(String str) throws UnsupportedEncodingException {
        byte[] strs = encryptBytes(str.getBytes(CODE));
        //将加密后的byte用Base64编码为String
        return Base64.encodeToString(strs, 0);
    }

    @Override
    public String dencryptString2String(String str) throws UnsupportedEncodingException {
        // Expects Base64 text, the format encryptString2String produces.
        byte[] strs = dencryptBytes(Base64.decode(str, 0));

        //将解密的byte强制String
        return new String(strs,CODE);
    }

    @Override
    public byte[] encryptString2Bytes(String str) throws UnsupportedEncodingException {
        return encryptBytes(str.getBytes(CODE));
    }

    @Override
    public String dencryptBytes2String(byte[] bytes) throws UnsupportedEncodingException {
        return new String(dencryptBytes(bytes), CODE);
    }

}
