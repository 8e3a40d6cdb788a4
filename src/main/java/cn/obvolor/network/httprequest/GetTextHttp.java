package cn.obvolor.network.httprequest;

/**
 * Asynchronous GET of a text answer.
 */
public class GetTextHttp extends HttpRequest {

	public int get() {
		return executeAsync("GET", null, -1, null);
	}
}
