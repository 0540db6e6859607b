package com.sf.network.security.dependence.cryptHelper.elliptic;

/**
 * 点不在母曲线上例外
 */
public class NotOnMotherException extends Exception {
}
