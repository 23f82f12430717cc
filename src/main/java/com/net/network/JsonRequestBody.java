/*
 * Request body that sends a JSON object's text form as UTF-8, typed application/json.
 */
package com.net.network;

import org.json.JSONObject;

public class JsonRequestBody extends AbstractStringRequestBody {

	private final JSONObject data;

	@Override
	public String getContentType() {
		return "application/json";
	}

	@Override
	protected String getStringData() {
		return data.toString();
	}

	public JsonRequestBody(JSONObject data) {
		this.data = data;
	}
}
