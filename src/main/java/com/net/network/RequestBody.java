package com.net.network;

import java.io.IOException;
import java.io.OutputStream;

/**
 * HttpClient writes the body only for POST and PUT.
 */
public interface RequestBody {

	/**
	 * 获取类型
	 * @return
	 */
	public String getContentType();

	/**
	 * 写到OutputStream中
	 * @param bodyStream
	 * @throws IOException
	 */
	public void write(OutputStream bodyStream)throws IOException;
	
}
