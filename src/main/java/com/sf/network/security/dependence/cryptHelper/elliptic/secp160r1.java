package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * SEC 2 推荐曲线 secp160r1
 */
public class secp160r1 implements ECParameters {
    private static final BigInteger P = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF", 16);
    private static final BigInteger A = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC", 16);
    private static final BigInteger B = new BigInteger("1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45", 16);
    private static final BigInteger GX = new BigInteger("4A96B5688EF573284664698968C38BB913CBFC82", 16);
    private static final BigInteger GY = new BigInteger("23A628553168947D59DCC912042351377AC5FB32", 16);
    private static final BigInteger N = new BigInteger("0100000000000000000001F4C8F927AED3CA752257", 16);

    @Override
    public BigInteger generatorX() {
        return GX;
    }

    @Override
    public BigInteger generatorY() {
        return GY;
    }

    @Override
    public BigInteger order() {
        return N;
    }

    @Override
    public BigInteger a() {
        return A;
    }

    @Override
    public BigInteger b() {
        return B;
    }

    @Override
    public BigInteger p() {
        return P;
    }

    @Override
    public String toString() {
        return "secp160r1";
    }
}
