/*
 * Callback that turns a 2xx response code and its body stream into a result.
 */
package com.net.network;

import java.io.InputStream;

public interface SuccessHandler<T>{
	T handle(int responseCode, InputStream in) throws ResponseHandleException;
}
