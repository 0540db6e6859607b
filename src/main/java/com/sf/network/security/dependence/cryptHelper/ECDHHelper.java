/*
 * Performs elliptic-curve Diffie-Hellman key agreement over secp256r1. genKeyPair draws a random
 * scalar, multiplies the base point by it, and stores both in a map under two fixed keys.
 * getPrivateKey and getPublicKey turn that map into a decimal string and a Base64 compressed
 * point. getSecretKey parses those strings back and multiplies the peer's point by its own scalar.
 * The curve and the base point are built on first use and kept in static fields that every call
 * shares.
 */
package com.sf.network.security.dependence.cryptHelper;

import com.sf.network.security.dependence.cryptHelper.elliptic.ECPoint;
import com.sf.network.security.dependence.cryptHelper.elliptic.EllipticCurve;
import com.sf.network.security.dependence.cryptHelper.elliptic.InsecureCurveException;
import com.sf.network.security.dependence.cryptHelper.elliptic.NotOnMotherException;
import com.sf.network.security.dependence.cryptHelper.elliptic.secp256r1;
import com.sf.network.security.utils.Base64;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/*
* 使用椭圆曲线域秘钥交换
* */
public class ECDHHelper {
    private final static String PRIVATE_KEY = "ECDHPrivateKey";

    private final static String PUBLIC_KEY = "ECDHPublicKey";


    /**
     * 获得椭圆曲线方程
     */
    private static EllipticCurve ellipticCurve = null;


    /**
     * 基点
     */
    private static ECPoint GPoint = null;


    /**
     * 实例化椭圆曲线方程
     *
     * @return 椭圆曲线方程
     */
    private static EllipticCurve getEllipticCurve() throws InsecureCurveException {
        // Built on the first call and reused afterwards, so every caller works on the same curve
        // instance.
        if (ellipticCurve == null) {
            secp256r1 ecParameters = new secp256r1();
            ellipticCurve = new EllipticCurve(ecParameters);
        }
        return ellipticCurve;
    }

    /**
     * 获取基点
     */
    private static ECPoint getGPoint(EllipticCurve ellipticCurve) throws NotOnMotherException {
        // The curve argument only matters on the first call; later calls return the cached point
        // even if given a different curve.
        if (GPoint == null) {
            secp256r1 ecParameters = new secp256r1();
            GPoint = new ECPoint(ellipticCurve, ecParameters.generatorX(), ecParameters.generatorY());
        }
        return GPoint;
    }

    /**
     * 实例化密钥对
     *
     * @return 密钥对
     */
    public static Map<String, Object> genKeyPair() throws InsecureCurveException, NotOnMotherException {
        Map<String, Object> keyPair = new HashMap<>();

        secp256r1 ecParameters = new secp256r1();
        EllipticCurve ellipticCurve = ECDHHelper.getEllipticCurve();

        // Draws a random integer uniform over [0, 2^(bits of p + 17)); for the 256-bit p of
        // secp256r1 that is 273 random bits.
        BigInteger privateKey = new BigInteger(ecParameters.p().bitLength() + 17, Rand.om);

        keyPair.put(PRIVATE_KEY, privateKey);

        // The public key is the base point multiplied by the private scalar.
        ECPoint publicKey = ECDHHelper.getGPoint(ellipticCurve).multiply(privateKey);

        keyPair.put(PUBLIC_KEY, publicKey);

        return keyPair;
    }

    /**
     * 得到私钥BigInteger字符串
     *
     * @param keyPair 密钥对
     * @return 私钥BigInteger字符串
     */
    public static String getPrivateKey(Map<String, Object> keyPair) {
        // Rendered in base 10, matching the new BigInteger(String) parse in getSecretKey.
        return ((BigInteger) keyPair.get(PRIVATE_KEY)).toString();
    }

    /**
     * 得到公钥(与私钥配对)压缩点形式压缩点进行base64
     *
     * @param keyPair 密钥对
     * @return 公钥
     */
    public static String getPublicKey(Map<String, Object> keyPair) {
        ECPoint publicKey = (ECPoint) keyPair.get(PUBLIC_KEY);
        // The compressed point bytes are Base64-encoded, and the result is turned into a String
        // with the platform default charset.
        return new String(Base64.encode(publicKey.compress()));
    }


    /**
     * 通过Base64编码的公钥和自己的私钥得到秘密
     *
     * @param targetPublicKey 目标公钥base64编码
     * @param selfPrivateKey  自己的私钥
     * @return 秘密
     */
    public static byte[] getSecretKey(String targetPublicKey, String selfPrivateKey) throws InsecureCurveException {

        EllipticCurve ellipticCurve = ECDHHelper.getEllipticCurve();

        // Both sides reach the same point, because dA·(dB·G) equals dB·(dA·G). The compressed
        // bytes of that point are returned unhashed as the secret.
        return new ECPoint(Base64.decode(targetPublicKey), ellipticCurve).multiply(new BigInteger(selfPrivateKey)).compress();
    }

    /**
     * 检查从客户端接收到的公钥
     */
    public static Boolean checkClientKey(String targetPublicKey) throws InsecureCurveException {
        EllipticCurve ellipticCurve = ECDHHelper.getEllipticCurve();
        ECPoint serverPoint = new ECPoint(ellipticCurve);
        ECPoint clientPoint = new ECPoint(Base64.decode(targetPublicKey), ellipticCurve);
        // Compares the decoded client point with a point built on the same cached curve through
        // hasCommonMother.
        return serverPoint.hasCommonMother(clientPoint);
    }


    /**
     * Demo that runs two key pairs through an exchange; keys1 and keys2 are expected to print
     * identically.
     */
    public static void main(String[] args) throws InsecureCurveException, NotOnMotherException {

        Map<String, Object> keyPair = ECDHHelper.genKeyPair();

        String privateKey = ECDHHelper.getPrivateKey(keyPair);
        String publicKey = ECDHHelper.getPublicKey(keyPair);

        System.out.println("生成私钥：" + privateKey);
        System.out.println("生成公钥：" + publicKey);

        Map<String, Object> keyPairBob = ECDHHelper.genKeyPair();

        String privateKeyBob = ECDHHelper.getPrivateKey(keyPairBob);

        String publicKeyBob = ECDHHelper.getPublicKey(keyPairBob);

        System.out.println("生成私钥：" + privateKeyBob);
        System.out.println("生成公钥：" + publicKeyBob);


        byte[] keys1 = ECDHHelper.getSecretKey(publicKeyBob, privateKey);
        byte[] keys2 = ECDHHelper.getSecretKey(publicKey, privateKeyBob);
        System.out.println("Alice共享密钥：" + new String(keys1));
        System.out.println("Bob共享密钥：  " + new String(keys2));


        System.out.println(ECDHHelper.checkClientKey(publicKeyBob));
    }
}
