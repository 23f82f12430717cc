/*
 * Runs the HTTP helpers against an in-process HttpServer on a free loopback port. The single
 * handler records each request's method, raw query, Content-type and X-Token headers and body in
 * static fields, then answers by path: /json gives a JSON object, /missing gives 404 with text,
 * /gone gives 404 with no body, and any other path echoes the method. Each test sends a request
 * and then asserts on those fields, so the checks depend on each helper call returning only after
 * the server has handled the request.
 */
package com.net.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpRequestTest {

	private static HttpServer server;
	private static String base;
	// What the server last received.
	private static String method, query, contentType, token, body;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port; base is then built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			contentType = exchange.getRequestHeaders().getFirst("Content-type");
			token = exchange.getRequestHeaders().getFirst("X-Token");
			// Everything is recorded before any reply is sent, so the fields are set even for the
			// /gone answer.
			body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/gone")) {
				// A length of -1 means the response has no body.
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			String reply = path.equals("/json") ? "{\"total\":42}"
					: path.equals("/missing") ? "no such item" : "reply to " + method;
			byte[] out = reply.getBytes(UTF_8);
			// The declared length is the UTF-8 byte count of the reply.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Only fits POST tests, since the method is fixed.
	 */
	private static void assertReceived(String expectedType, String expectedBody) {
		assertEquals("POST", method);
		assertEquals(expectedType, contentType);
		assertEquals(expectedBody, body);
	}

	@Test
	public void getReturnsTheBodyForAnyStatus() throws Exception {
		assertEquals("reply to GET", HttpRequest.sendGetRequest(base + "/ok"));
		assertEquals("no such item", HttpRequest.sendGetRequest(base + "/missing"));
		// A 404 is no error for sendGetRequest: the text body comes back as is, and no body gives
		// "".
		assertEquals("", HttpRequest.sendGetRequest(base + "/gone"));
	}

	@Test
	public void postsJson() throws Exception {
		JSONObject data = new JSONObject().put("item", "lb008");
		assertEquals("reply to POST", HttpRequest.sendPostRequest(base + "/ok", data));
		assertReceived("application/json", data.toString());
	}

	@Test
	public void postsFormPairs() throws Exception {
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("a", "1");
		data.put("b", "x y");
		assertEquals("reply to POST", HttpRequest.sendPostFormRequest(base + "/ok", data));
		assertReceived("application/x-www-form-urlencoded", "a=1&b=x+y");
	}

	@Test
	public void postsXml() throws Exception {
		Document document = DocumentHelper.createDocument();
		document.addElement("order").addAttribute("id", "8").addText("lb012");
		assertEquals("reply to POST", HttpRequest.sendPostXMLRequest(base + "/ok", document));
		assertReceived("text/xml", document.asXML());
	}

	@Test
	public void postsStringUnchanged() throws Exception {
		// A plain string goes out as given, with no encoding, yet under the form content type.
		assertEquals("reply to POST", HttpRequest.sendPostRequest(base + "/ok", "a=x y&b"));
		assertReceived("application/x-www-form-urlencoded", "a=x y&b");
	}

	@Test
	public void clientSendsParamsHeadersAndVerbs() throws Exception {
		// Int, long and String query values are all accepted; the long is beyond int range, so its
		// full digits show it was not narrowed.
		int total = new HttpClient<Integer>(base + "/json").withQueryParam("page", 2)
				.withQueryParam("since", 5000000000L).withQueryParam("q", "a b").withHeader("X-Token", "t1")
				.onSuccess(new JsonSuccessHandler<Integer>() {
					@Override
					public Integer handleJson(int responseCode, JSONObject json) {
						return json.getInt("total");
					}
				}).get();
		assertEquals(42, total);
		assertEquals("GET", method);
		assertEquals("t1", token);
		assertEquals("", body);
		// Three params give three &-separated pairs; only their presence is checked, not their
		// order, and the space in "a b" arrives as +.
		assertEquals(3, query.split("&").length);
		assertTrue(query, query.contains("page=2") && query.contains("since=5000000000") && query.contains("q=a+b"));

		// queryParams(null) must be accepted and must leave later withQueryParam calls working.
		new HttpClient<Void>(base + "/ok").queryParams(null).withQueryParam("k", "v").delete();
		assertEquals("DELETE", method);
		assertEquals("k=v", query);
		assertEquals("", body);

		new HttpClient<Void>(base + "/ok").contentType("text/plain").put(new StringRequestBody("x=1"));
		assertEquals("PUT", method);
		assertEquals("text/plain", contentType);
		assertEquals("x=1", body);
	}

	/**
	 * Returns the error a GET raises; a GET that succeeds fails the test, so only URLs that must
	 * fail belong here.
	 */
	private static HttpRequestError error(String url) throws Exception {
		try {
			new HttpClient<String>(url).get();
		} catch (HttpRequestError e) {
			return e;
		}
		throw new AssertionError("no HttpRequestError from " + url);
	}

	@Test
	public void errorsCarryTheirCode() throws Exception {
		// Unlike sendGetRequest, HttpClient turns a 404 into code 2, with both the status and the
		// reply text in its message.
		HttpRequestError missing = error(base + "/missing");
		assertEquals(2, missing.getCode());
		assertTrue(missing.getMessage(), missing.getMessage().contains("404") && missing.getMessage().contains("no such item"));
		assertEquals(2, error(base + "/gone").getCode());
		// Binding port 0 and closing the socket at once yields a port that most likely has no
		// listener, so the connection is refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals(2, error("http://127.0.0.1:" + closedPort + "/").getCode());
		// An unknown scheme such as htp also ends up as code 2.
		assertEquals(2, error("htp://127.0.0.1/").getCode());
	}

	/**
	 * A 200 reply that is not JSON cannot become the JSONObject that handleJson takes, so the
	 * failure surfaces as ResponseHandleException.
	 */
	@Test(expected = ResponseHandleException.class)
	public void nonJsonReplyFailsTheJsonHandler() throws Exception {
		new HttpClient<Integer>(base + "/ok").onSuccess(new JsonSuccessHandler<Integer>() {
			@Override
			public Integer handleJson(int responseCode, JSONObject json) {
				return 0;
			}
		}).get();
	}
}
