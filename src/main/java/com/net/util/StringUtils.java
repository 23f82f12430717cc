/*
 * Null, empty and whitespace-only strings, as trim defines whitespace, give false.
 */
package com.net.util;

public class StringUtils {

	public static boolean isNotBlank(String str) {
		return str != null && !str.trim().isEmpty();
	}
}
