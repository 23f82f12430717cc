/*
 * Calls HttpRequest against a live URL from args[0]. With no argument it stops with
 * ArrayIndexOutOfBoundsException before sending anything, and any request failure propagates out
 * of main.
 */
package example;

import com.net.network.HttpRequest;

import org.json.JSONObject;

/**
 * GETs the URL given on the command line, then posts a small JSON object to it, printing each reply.
 */
public class HttpExample {

	public static void main(String[] args) throws Exception {
		System.out.println("GET reply: " + HttpRequest.sendGetRequest(args[0]));
		JSONObject order = new JSONObject().put("item", "lb008").put("count", 1);
		System.out.println("POST reply: " + HttpRequest.sendPostRequest(args[0], order));
	}
}
