/*
 * Turns a map into URL-encoded key=value pairs joined by &, as used for HttpClient's query string.
 */
package com.net.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class XWwwFormUrlencodedUtils {
	
	/**
	 * 将Map的键值转换成 key1=value1&key2=value2 的内容格式
	 * @param data
	 * @return
	 */
	public static String formatMap(Map<String, String> data) {
		StringBuilder queryStringBuilder = new StringBuilder();
		if(data != null ){
			for (Map.Entry<String, String> param : data.entrySet()) {
				// Each pair is written with a leading &, and the first one is stripped afterwards.
				// For example, {a=1} builds "&a=1" and returns "a=1". Pair order follows the map's
				// iteration order.
				queryStringBuilder.append("&").append(encode(param.getKey())).append("=").append(encode(param.getValue()));
			}
		}
		String queryString = "";
		if(queryStringBuilder.length() > 0){
			queryString = queryStringBuilder.substring(1);
		}
		return queryString;
	}

	/**
	 * Encoding string using UTF-8
	 * 
	 * @param key
	 * @return
	 */
	private static String encode(String key) {
		try {
			// This is form encoding, so a space becomes + rather than %20.
			key = URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
		}
		return key;
	}
}
