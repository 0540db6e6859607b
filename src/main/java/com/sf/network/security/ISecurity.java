/*
 * Declares byte-level encryption and decryption plus string conversions built on them.
 * AbstractSecurity implements the string methods and leaves the two byte methods to its
 * subclasses.
 */
package com.sf.network.security;

import java.io.UnsupportedEncodingException;

public interface ISecurity {

    public abstract String encryptString2String(String str)
            throws UnsupportedEncodingException;

    public abstract String dencryptString2String(String str)
            throws UnsupportedEncodingException;

    public abstract byte[] encryptString2Bytes(String str)
            throws UnsupportedEncodingException;

    public abstract String dencryptBytes2String(byte[] bytes)
            throws UnsupportedEncodingException;

    public byte[] encryptBytes(byte[] data);

    public byte[] dencryptBytes(byte[] data);

}
