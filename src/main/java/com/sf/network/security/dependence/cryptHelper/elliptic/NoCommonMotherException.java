/*
 * Checked exception whose getErrorString always returns the fixed text "NoCommonMother".
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

/**
 * 没有共同母方例外
 *
 */
public class NoCommonMotherException extends Exception {
    public String getErrorString() {
        return "NoCommonMother";
    }
}
