/*
 * HTTP verbs HttpClient supports; each constant's name is sent as the request method.
 */
package com.net.network;

enum HttpMethod {
	GET,
	POST,
	PUT,
	DELETE
}
