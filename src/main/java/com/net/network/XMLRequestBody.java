/*
 * Request body that sends a dom4j document's XML text as UTF-8 bytes, typed text/xml.
 */
package com.net.network;

import org.dom4j.Document;

public class XMLRequestBody extends AbstractStringRequestBody{

	private Document document;

	public XMLRequestBody(Document document) {
		this.document = document;
	}
	
	public String getContentType() {
		return "text/xml";
	}

	protected String getStringData() {
		return document.asXML();
	}
	
}
