/*
 * Holds one shared SecureRandom, which ECDHHelper uses to draw private keys.
 */
package com.sf.network.security.dependence.cryptHelper;

import java.security.SecureRandom;

/**
 * 共享的安全随机数生成器
 */
public class Rand {
    public final static SecureRandom om = new SecureRandom();
}
