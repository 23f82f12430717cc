/*
 * Wraps only a cause, so its message is derived from that cause.
 */
package com.net.network;

/**
 * A response that a handler could not read or parse.
 */
public class ResponseHandleException extends Exception {

	public ResponseHandleException(Throwable cause) {
		super(cause);
	}
}
