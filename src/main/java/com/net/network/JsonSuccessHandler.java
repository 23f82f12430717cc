/*
 * Success handler that reads the whole stream, parses it as one JSON object and hands it to
 * handleJson. Read errors, parse failures and JSONExceptions thrown by handleJson are all rethrown
 * as ResponseHandleException.
 */
package com.net.network;

import com.net.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSuccessHandler<T> implements SuccessHandler<T> {

	@Override
	public T handle(int responseCode, InputStream in) throws ResponseHandleException {
		try {
			String jsonString = IOUtils.toString(in);
			JSONObject json = new JSONObject(jsonString);
			return handleJson(responseCode, json);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ResponseHandleException(e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ResponseHandleException(e);
		}
	}
	public abstract T handleJson(int responseCode, JSONObject json) throws JSONException;
}
