package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * SEC 2 推荐曲线 secp256r1（NIST P-256）
 */
public class secp256r1 implements ECParameters {
    private static final BigInteger P = new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger A = new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC", 16);
    private static final BigInteger B = new BigInteger("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B", 16);
    private static final BigInteger GX = new BigInteger("6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296", 16);
    private static final BigInteger GY = new BigInteger("4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5", 16);
    private static final BigInteger N = new BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16);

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
        return "secp256r1";
    }
}
