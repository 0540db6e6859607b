/*
 * Declares an empty utility class with no fields or methods.
 */
package com.sf.network.security.utils;

public class TextUtils {
}
