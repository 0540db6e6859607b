/*
 * Lists the values of an elliptic curve domain: generator coordinates, order, coefficients a and
 * b, and prime p.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

public interface ECParameters {
    BigInteger generatorX();

    BigInteger generatorY();

    BigInteger order();

    BigInteger a();

    BigInteger b();

    BigInteger p();

    @Override
    String toString();
}
