/*
 * Base for bodies built from text: write encodes whatever getStringData returns as UTF-8 bytes and
 * sends them, and toString returns that same text.
 */
package com.net.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public abstract class AbstractStringRequestBody implements RequestBody {

	protected byte[] getBinayData(){
		try {
			return getStringData().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void write(OutputStream bodyStream)throws IOException{
		bodyStream.write(getBinayData());
	}

	@Override
	public String getContentType() {
		// A null type makes HttpClient add no Content-type header unless the caller set one, since
		// contentType ignores blank values.
		return null;
	}

	@Override
	public String toString() {
		return getStringData();
	}

	protected abstract String getStringData();
}
