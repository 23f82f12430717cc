/*
 * Stream helpers: toString buffers the whole stream in memory before decoding it, and closeQuietly
 * skips a null stream and swallows failures on close.
 */
package com.net.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IOUtils {

	/**
	 * Reads the whole stream as UTF-8 text; a null stream (no body) gives "".
	 */
	public static String toString(InputStream in) throws IOException {
		return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// Nothing to do once the response has been handled.
			}
		}
	}
}
