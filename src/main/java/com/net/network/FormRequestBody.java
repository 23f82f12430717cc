/*
 * Posts a string map as a form body; the map is held by reference, not copied, and formatted again
 * on every getStringData call, so later changes to it reach the body.
 */
package com.net.network;

import java.util.Map;

/**
 * Sends the map's pairs url-encoded, e.g. a=1&b=x+y.
 */
public class FormRequestBody extends AbstractStringRequestBody {

	private final Map<String, String> data;

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	protected String getStringData() {
		return XWwwFormUrlencodedUtils.formatMap(data);
	}

	public FormRequestBody(Map<String, String> data) {
		this.data = data;
	}
}
