package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * 椭圆曲线上的点（仿射坐标），x == null 表示无穷远点
 */
public class ECPoint {
    private static final BigInteger TWO = BigInteger.valueOf(2);
    private static final BigInteger THREE = BigInteger.valueOf(3);

    private final EllipticCurve mother;
    private final BigInteger x;
    private final BigInteger y;

    /**
     * 无穷远点
     */
    public ECPoint(EllipticCurve mother) {
        this.mother = mother;
        this.x = null;
        this.y = null;
    }

    public ECPoint(EllipticCurve mother, BigInteger x, BigInteger y) throws NotOnMotherException {
        this.mother = mother;
        this.x = x;
        this.y = y;
        if (!y.pow(2).mod(mother.p).equals(mother.rightSide(x))) {
            throw new NotOnMotherException();
        }
    }

    /**
     * 由压缩点（SEC 1：0x02/0x03 + x）还原；曲线的 p ≡ 3 (mod 4)，平方根为 v^((p+1)/4)
     */
    public ECPoint(byte[] compressed, EllipticCurve mother) {
        this.mother = mother;
        BigInteger p = mother.p;
        byte[] xBytes = new byte[compressed.length - 1];
        System.arraycopy(compressed, 1, xBytes, 0, xBytes.length);
        this.x = new BigInteger(1, xBytes);
        BigInteger rhs = mother.rightSide(x);
        BigInteger root = rhs.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
        if (!root.pow(2).mod(p).equals(rhs)) {
            throw new IllegalArgumentException("point not on curve");
        }
        this.y = root.testBit(0) == (compressed[0] == 3) ? root : p.subtract(root);
    }

    private ECPoint(EllipticCurve mother, BigInteger x, BigInteger y, boolean trusted) {
        this.mother = mother;
        this.x = x;
        this.y = y;
    }

    public boolean hasCommonMother(ECPoint other) {
        return mother.sameAs(other.mother);
    }

    public ECPoint add(ECPoint q) {
        if (x == null) {
            return q;
        }
        if (q.x == null) {
            return this;
        }
        BigInteger p = mother.p;
        BigInteger slope;
        if (x.equals(q.x)) {
            if (!y.equals(q.y) || y.signum() == 0) {
                return new ECPoint(mother);
            }
            slope = x.pow(2).multiply(THREE).add(mother.a).multiply(y.multiply(TWO).modInverse(p)).mod(p);
        } else {
            slope = q.y.subtract(y).multiply(q.x.subtract(x).modInverse(p)).mod(p);
        }
        BigInteger x3 = slope.pow(2).subtract(x).subtract(q.x).mod(p);
        BigInteger y3 = slope.multiply(x.subtract(x3)).subtract(y).mod(p);
        return new ECPoint(mother, x3, y3, true);
    }

    /**
     * 标量乘（倍点-加法）
     */
    public ECPoint multiply(BigInteger k) {
        ECPoint result = new ECPoint(mother);
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            result = result.add(result);
            if (k.testBit(i)) {
                result = result.add(this);
            }
        }
        return result;
    }

    /**
     * 压缩点（SEC 1）：前缀 0x02（y 偶）/0x03（y 奇）+ 定长 x
     */
    public byte[] compress() {
        byte[] out = new byte[mother.compressedSize()];
        out[0] = (byte) (y.testBit(0) ? 3 : 2);
        byte[] xBytes = x.toByteArray();
        int len = Math.min(xBytes.length, out.length - 1);
        System.arraycopy(xBytes, xBytes.length - len, out, out.length - len, len);
        return out;
    }
}
