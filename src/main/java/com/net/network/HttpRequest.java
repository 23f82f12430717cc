/*
 * Static helpers that each send one request with HttpClient<String> and return the response body
 * read whole as text. Every helper installs the same pair of reading handlers, so error responses
 * come back as strings just like successful ones. The status code is not returned to the caller.
 * The helpers differ only in method and body: GET with no body, or POST with a JSON, form, XML or
 * raw string body.
 */
package com.net.network;

import com.net.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.dom4j.Document;
import org.json.JSONObject;

public class HttpRequest {

	/**
	 * No query parameters are added here, so any must already be part of url.
	 */
	public static String sendGetRequest(String url) throws HttpRequestError, ResponseHandleException {
		// The builder calls only record handlers; nothing is sent until get runs.
		return new HttpClient<String>(url).onSuccess(new SuccessHandler<String>() {
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					// A read error is thrown as ResponseHandleException, never returned as null.
					json = IOUtils.toString(in);
				} catch (IOException e) {
					// The trace goes to standard error before wrapping, so the failure is visible
					// both there and in the thrown ResponseHandleException.
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).onFailure(new FailureHandler<String>(){
			// Runs for non-2xx codes. Because it returns a value instead of throwing, HttpClient
			// raises no HttpRequestError for an error status in these helpers.
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					json = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).get();
	}

	/**
	 * Sends the object's JSON text, with Content-type application/json supplied by
	 * JsonRequestBody.
	 */
	public static String sendPostRequest(String url, final JSONObject data) throws HttpRequestError, ResponseHandleException {
		return new HttpClient<String>(url).onSuccess(new SuccessHandler<String>() {
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					json = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).onFailure(new FailureHandler<String>(){
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					json = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).post(new JsonRequestBody(data));
	}

	/**
	 * The body's encoding and content type come from FormRequestBody.
	 */
	public static String sendPostFormRequest(String url, final Map<String, String> data) throws HttpRequestError, ResponseHandleException {
		return new HttpClient<String>(url).onSuccess(new SuccessHandler<String>() {
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					json = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).onFailure(new FailureHandler<String>(){
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String json = null;
				try {
					json = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return json;
			}
		}).post(new FormRequestBody(data));
	}

	/**
	 * The document is serialized with asXML and posted as text/xml.
	 */
	public static String sendPostXMLRequest(String url, final Document document) throws HttpRequestError, ResponseHandleException {	
		return new HttpClient<String>(url).onSuccess(new SuccessHandler<String>() {
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String result = null;
				try {
					result = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return result;
			}
		}).onFailure(new FailureHandler<String>(){
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String result = null;
				try {
					result = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return result;
			}
		}).post(new XMLRequestBody(document));
	}

	/**
	 * The string is sent exactly as given, labelled application/x-www-form-urlencoded by
	 * StringRequestBody, with no encoding applied here.
	 */
	public static String sendPostRequest(String url, final String data) throws HttpRequestError,
	ResponseHandleException {
		return new HttpClient<String>(url).onSuccess(new SuccessHandler<String>() {
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String result = null;
				try {
					result = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return result;
			}
		}).onFailure(new FailureHandler<String>(){
			@Override
			public String handle(int responseCode, InputStream in) throws ResponseHandleException {
				String result = null;
				try {
					result = IOUtils.toString(in);
				} catch (IOException e) {
					e.printStackTrace();
					throw new ResponseHandleException(e);
				}
				return result;
			}
		}).post(new StringRequestBody(data));
	}

}
