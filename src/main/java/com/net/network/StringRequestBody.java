/*
 * Request body that sends a caller-supplied string as UTF-8, labelled form-urlencoded without
 * encoding it.
 */
package com.net.network;

public class StringRequestBody extends AbstractStringRequestBody {

	private final String data;

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	protected String getStringData() {

		return data;
	}

	public StringRequestBody(String data) {
		this.data = data;
	}
}
