/*
 * Builds and sends one HTTP request through HttpURLConnection and turns the response into a T with
 * caller-supplied handlers. Callers chain calls to set query parameters, headers and handlers,
 * then call get, post, put or delete. Those calls store the method and body in fields and run
 * execute. execute appends the encoded query string, applies the headers, writes the body for POST
 * and PUT, and passes the response stream to the success handler for 2xx codes or to the failure
 * handler otherwise. Connection and I/O failures are rethrown as HttpRequestError. The fields keep
 * their values between calls on the same instance.
 */
package com.net.network;

import com.net.util.IOUtils;
import com.net.util.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpClient<T> {

	private HttpMethod method;
	private String url;

	private RequestBody requestBody;
	private SuccessHandler<T> successHandler;
	private FailureHandler<T> failureHandler;
	/**
	 * queryParams(Map) replaces this map outright and may set it to null, so withQueryParam
	 * recreates a map before adding to it.
	 */
	private Map<String, String> queryParams = new HashMap<String, String>();
	/**
	 * Keys are case-sensitive, so only the exact name "Content-type" stops execute from filling in
	 * the body's own type.
	 */
	private Map<String, String> headers =  new HashMap<String, String>();

	public HttpClient(String url){
		this.url = url;
	}

	public HttpClient<T> contentType(String contentType) {
		if (StringUtils.isNotBlank(contentType)) {
			headers.put("Content-type", contentType);
		}
		return this;
	}

	public HttpClient<T> queryParams(Map<String, String> queryParams) {
		this.queryParams = queryParams;
		return this;
	}

	public HttpClient<T> withQueryParam(String key, int value){
		return withQueryParam(key, "" + value);
	}

	public HttpClient<T> withQueryParam(String key, long value){
		return withQueryParam(key, "" + value);
	}

	public HttpClient<T> withQueryParam(String key, String value){
		if(queryParams == null){
			queryParams = new HashMap<String, String>();
		}
		queryParams.put(key, value);
		return this;
	}

	public HttpClient<T> withHeader(String key, String value) {
		headers.put(key, value);
		return this;
	}

	public HttpClient<T> onSuccess(SuccessHandler<T> successHandler){
		this.successHandler = successHandler;
		return this;
	}

	public HttpClient<T> onFailure(FailureHandler<T> failureHandler){
		this.failureHandler = failureHandler;
		return this;
	}

	public T get() throws HttpRequestError, ResponseHandleException {
		return execute(HttpMethod.GET);
	}

	public T post(RequestBody requestBody) throws HttpRequestError, ResponseHandleException {
		this.requestBody = requestBody;
		return execute(HttpMethod.POST);
	}

	public T put(RequestBody requestBody) throws HttpRequestError, ResponseHandleException {
		this.requestBody = requestBody;
		return execute(HttpMethod.PUT);
	}

	public T delete() throws HttpRequestError, ResponseHandleException {
		return execute(HttpMethod.DELETE);
	}

	private T execute(HttpMethod method) throws HttpRequestError, ResponseHandleException {
		this.method = method;
		T result = null;
		HttpURLConnection conn = null;
		String queryUrl = prepareUrl();
		try {
			URL url = new URL(queryUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Only POST and PUT with a non-null body open the output side. GET and DELETE never
			// send a body, even when an earlier call on this instance stored one.
			if(needDoOutput()){
				conn.setDoOutput(true);
			}
			// Both limits are 60 000 ms, and reaching either raises SocketTimeoutException, which
			// is mapped below to error code 1.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestProperty("Charset", "UTF-8");
			// The body's type is used only when the caller gave none. Because contentType stores
			// it in the headers map, it stays there for later calls on this instance.
			if (!headers.containsKey("Content-type") && requestBody != null) {
				contentType(requestBody.getContentType());
			}
			for (Map.Entry<String, String> header : headers.entrySet()) {
				// Null values are skipped, so withHeader(key, null) leaves that header unset.
				if (header.getValue() != null) {
					System.out.println("set header " + header.getKey() + "->" + header.getValue());
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			conn.setRequestMethod(method.name());
			conn.connect();

			// 如果需要写入数据到BODY中
			if(needDoOutput()){
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				requestBody.write(out);
				System.out.println( "request body: [start]" + requestBody.toString() + "[end]" );
				out.flush();
				out.close();
			}

			// Codes from 200 to 299 count as success. For example, 204 goes to the success
			// handler, while 304 or 404 go to the failure path.
			int responseCode = conn.getResponseCode();
			if (responseCode >= 200 && responseCode < 300 ) {
				// With no success handler registered, the method returns null even on success.
				if (successHandler != null) {
					InputStream is = null;
					try {
						is = conn.getInputStream();
						result = successHandler.handle(responseCode, is);
					} finally {
						IOUtils.closeQuietly(is);
					}
				}
			} else {
				// With no failure handler, the error body's text is placed in the thrown
				// HttpRequestError message, with code 2.
				if(failureHandler == null){
					String errorMessage = IOUtils.toString(conn.getErrorStream());
					throw new HttpRequestError("Error with response code: " + responseCode + "\n " + errorMessage , 2);
				}else{
					InputStream is = null;
					try {
						is = conn.getErrorStream();
						result = failureHandler.handle(responseCode, is);
					} finally {
						IOUtils.closeQuietly(is);
					}
				}
			}
		} catch (ConnectException e){
			// Each exception caught here is an IOException, so the specific clauses must come
			// before the general one. Timeouts map to code 1 and every other failure maps to 2.
			throw new HttpRequestError(2, e);
		} catch (MalformedURLException e) {
			throw new HttpRequestError("MalformedURLException: " + queryUrl, 2);
		} catch (ProtocolException e) {
			throw new HttpRequestError("Unsupport request method: " + method.name(), 2);
		} catch (SocketTimeoutException e){
			throw new HttpRequestError(1, e);
		} catch (IOException e) {
			throw new HttpRequestError(2, e);
		} finally {
			if (conn != null) {
				// Running in finally releases the connection after a normal return and after every
				// thrown error.
				conn.disconnect();
			}
		}

		return result;
	}

	private boolean needDoOutput() {
		return method != HttpMethod.GET && method != HttpMethod.DELETE && requestBody != null ;
	}

	private String prepareUrl() {
		// A null or empty params map gives an empty string, so the URL is used unchanged.
		String queryString = XWwwFormUrlencodedUtils.formatMap(queryParams);
		return StringUtils.isNotBlank(queryString) ? (url + "?" + queryString) : url;
	}
}
