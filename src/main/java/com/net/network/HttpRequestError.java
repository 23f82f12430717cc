/*
 * Pairs a numeric code, fixed at construction and read through getCode, with either a message or a
 * wrapped cause.
 */
package com.net.network;

/**
 * Code 1: timeout; code 2: connection, I/O, malformed URL or non-2xx status.
 */
public class HttpRequestError extends Exception {

	private final int code;

	public HttpRequestError(String message, int code) {
		super(message);
		this.code = code;
	}

	public HttpRequestError(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
