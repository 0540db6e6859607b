package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * 素域上的椭圆曲线 y^2 = x^3 + ax + b (mod p)
 */
public class EllipticCurve {
    final BigInteger a;
    final BigInteger b;
    final BigInteger p;

    public EllipticCurve(ECParameters parameters) throws InsecureCurveException {
        a = parameters.a();
        b = parameters.b();
        p = parameters.p();
        BigInteger discriminant = a.pow(3).shiftLeft(2).add(b.pow(2).multiply(BigInteger.valueOf(27)));
        if (discriminant.mod(p).signum() == 0) {
            throw new InsecureCurveException();
        }
    }

    /**
     * x^3 + ax + b (mod p)
     */
    BigInteger rightSide(BigInteger x) {
        return x.pow(3).add(a.multiply(x)).add(b).mod(p);
    }

    boolean sameAs(EllipticCurve other) {
        return a.equals(other.a) && b.equals(other.b) && p.equals(other.p);
    }

    /**
     * 压缩点长度：1 字节前缀 + x 坐标
     */
    int compressedSize() {
        return (p.bitLength() + 7) / 8 + 1;
    }
}
