/*
 * Signs strings with SHA1withRSA and verifies such signatures, holding an RSA public key, a
 * private key, or both. The factories load keys from Base64 text: the public key is taken out of
 * an X.509 certificate and the private key from PKCS#8 data. usingDefaults first reads both from
 * fixed file paths and strips the armour lines. sign encodes the signature in Base64 and doCheck
 * decodes it again, so the output of one feeds the other. Both report failure by printing the
 * stack trace and returning null or false instead of throwing.
 */
package com.sf.network.security.dependence.cryptHelper;

import com.sf.network.security.utils.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 本类基于RSA算法，使用sha1WithRsa签名
 */
public class RSASignature {

    /**
     * 本地证书路径
     */
    private final static String PUBLIC_CRT_PATH = "D:/IDE/resource/push-server/server.crt";
    private final static String PEM_KEY_PATH = "D:/IDE/resource/push-server/pkcs8_rsa_private_key.pem";

    /**
     * public密钥
     */
    private final PublicKey rsaPublicKey;
    /**
     * private密钥
     */
    private final PrivateKey rsaPrivateKey;

    /**
     * Name passed to Signature.getInstance by every sign and doCheck call.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";


    /**
     * Either key may be null: an instance from usingPublicKey has no private key for sign, and one
     * from usingPrivateKey has no public key for doCheck.
     */
    private RSASignature(PublicKey rsaPublicKey, PrivateKey rsaPrivateKey) {
        this.rsaPublicKey = rsaPublicKey;
        this.rsaPrivateKey = rsaPrivateKey;
    }

    /**
     * 使用预设的默认证书
     */
    public static RSASignature usingDefaults() throws Exception {
        // Both files are read with their header and footer lines removed, leaving only the Base64
        // body.
        String certStr = readFileToString(PUBLIC_CRT_PATH);
        String pemStr = readFileToString(PEM_KEY_PATH);
        return new RSASignature(loadPublicKey(certStr), loadPrivateKey(pemStr));
    }

    /**
     * 只获取公钥
     */
    public static RSASignature usingPublicKey(String pemKeyData) throws Exception {
        // Whatever the parameter name suggests, the text must be Base64 of an X.509 certificate,
        // because loadPublicKey parses a certificate.
        return new RSASignature(loadPublicKey(pemKeyData), null);
    }

    /**
     * 只获取私钥
     */
    public static RSASignature usingPrivateKey(String pemKeyData) throws Exception {
        return new RSASignature(null, loadPrivateKey(pemKeyData));
    }

    /**
     * 加签
     *
     * @param content      加签内容
     * @param characterSet 字符集
     * @return 签名
     */
    public String sign(String content, String characterSet) {
        try {
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(this.rsaPrivateKey);

            // An unknown charset name throws UnsupportedEncodingException, which the catch below
            // turns into null.
            signature.update(content.getBytes(characterSet));

            byte[] signed = signature.sign();

            return new String(Base64.encode(signed));
        } catch (Exception e) {
            // Any failure is only printed, so callers must check the result for null.
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 加签
     *
     * @param content 加签内容
     * @return 签名
     */
    public String sign(String content) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(this.rsaPrivateKey);

            // Uses the platform default charset, so the result matches sign(content, charset) only
            // when both produce the same bytes for content.
            signature.update(content.getBytes());

            byte[] signed = signature.sign();

            return new String(Base64.encode(signed));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 验签
     *
     * @param content   验签内容
     * @param sign      签名
     * @param charactet 字符集
     * @return true, 验签通过；false，验签未通过
     */
    public boolean doCheck(String content, String sign, String charactet) {
        try {

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(this.rsaPublicKey);

            signature.update(content.getBytes(charactet));

            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            // Any exception, including malformed Base64 in the signature, is printed and reported
            // as a failed check.
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 验签
     *
     * @param content 验签内容
     * @param sign    签名
     * @return true, 验签通过；false，验签未通过
     */
    public boolean doCheck(String content, String sign) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(this.rsaPublicKey);

            // Default charset, as in sign(String); a signature made with an explicit charset may
            // fail here for non-ASCII content.
            signature.update(content.getBytes());

            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 读取文件为字符串
     *
     * @return 字符串
     */
    private static String readFileToString(String path) throws IOException {
        try {
            String line;
            String certStr = "";
            FileInputStream fileInputStream = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // Lines containing "---" are dropped and the rest are joined without separators, which
            // turns a PEM file into its Base64 body.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.indexOf("---") == -1) {
                    certStr += line;
                }
            }

            return certStr;

        } catch (IOException e) {
            // The original exception is replaced by a new one with a fixed message.
            throw new IOException("无法读取文件");
        }

    }

    /**
     * 加载公钥
     *
     * @param base64PublicKeyData 公钥数据
     * @return 公钥
     */
    private static PublicKey loadPublicKey(String base64PublicKeyData) throws Exception {
        try {
            byte[] beforeDecode = Base64.decode(base64PublicKeyData);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            ByteArrayInputStream publicCerStream = new ByteArrayInputStream(beforeDecode);

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            // Parses a whole certificate; a CertificateException for bad input is not caught here
            // and reaches the caller.
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(publicCerStream);

            PublicKey key = x509Certificate.getPublicKey();

            byte[] encodedKey = key.getEncoded();

            // Passes the key through an RSA KeyFactory, so a certificate holding a non-RSA key
            // gives InvalidKeySpecException and "公钥非法".
            return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 加载私钥
     *
     * @param base64PrivateKeyData 私钥数据
     * @return 私钥
     */
    private static PrivateKey loadPrivateKey(String base64PrivateKeyData) throws Exception {
        try {
            byte[] beforeDecode = Base64.decode(base64PrivateKeyData);

            // The decoded bytes must be an unencrypted PKCS#8 PrivateKeyInfo.
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(beforeDecode);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

}
