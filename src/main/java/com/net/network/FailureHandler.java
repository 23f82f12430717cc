/*
 * Callback that turns a response code outside 200–299 and its error stream into a result.
 */
package com.net.network;

import java.io.InputStream;

public interface FailureHandler<T>{
	T handle(int responseCode, InputStream in) throws ResponseHandleException;
}
