/*
 * Holds one fixed string and three changeable address strings as shared statics.
 */
package com.net.util;

public class Constants {

	public final static String RETURN = "lingbon007";

	public static String IP0 = "203.0.113.10";
	public static String IP1 = "203.0.113.11";

	public static String SDK_IP = "203.0.113.12";
}
