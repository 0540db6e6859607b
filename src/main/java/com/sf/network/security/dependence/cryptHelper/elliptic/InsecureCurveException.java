package com.sf.network.security.dependence.cryptHelper.elliptic;

/**
 * 不安全曲线例外（奇异曲线：4a^3 + 27b^2 = 0 mod p）
 */
public class InsecureCurveException extends Exception {
}
