/*
 * Computes digests with the MessageDigest algorithm named at construction, from a byte array,
 * string, stream or file. Every form except the byte array returns lowercase hex. The string form
 * goes through the byte form, and the file form through the stream form; bytes2HexStr does the hex
 * conversion. Failures are printed and give an empty or null result instead of an exception. The
 * exception is a file that cannot be opened, which surfaces as FileNotFoundException.
 */
package com.sf.network.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {

    private static final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private final String algorithm;

    public Digest(String algorithm) {
        this.algorithm = algorithm;
    }

    public byte[] digest(byte[] in) {
        try {
            return in == null ? null : MessageDigest.getInstance(algorithm).digest(in);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached only after a caught failure; bytes2HexStr turns this empty array into null for
        // the string form.
        return "".getBytes();
    }

    public String digest(String in) {
        return in == null ? null : bytes2HexStr(digest(in.getBytes()));
    }

    public String digest(InputStream in) {
        if (in == null) {
            return null;
        } else {
            try {
                MessageDigest e = MessageDigest.getInstance(algorithm);
                byte[] buf = new byte[1024];

                int n;
                // Feeds 1024-byte chunks until read reports end of stream; closing the stream is
                // left to the caller.
                while ((n = in.read(buf)) > 0) {
                    e.update(buf, 0, n);
                }

                return bytes2HexStr(e.digest());
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return "";
        }
    }

    public String digest(File file) throws FileNotFoundException {
        String sign = null;
        if (file != null) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                sign = this.digest(fs);
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {

                    }
                }
            }

        }
        return sign;
    }

    private static String bytes2HexStr(byte[] in) {
        if (in != null && in.length != 0) {
            char[] out = new char[in.length << 1];
            int i = 0;

            for (int j = 0; i < in.length; ++i) {
                // Each byte becomes two hex chars, high nibble first: 0xA3 gives 'a' then '3'. The
                // & 15 drops the sign bits added when the byte is promoted to int.
                out[j++] = digits[in[i] >>> 4 & 15];
                out[j++] = digits[in[i] & 15];
            }

            return new String(out);
        } else {
            return null;
        }
    }

}
