package cn.obvolor.network.httprequest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request on HttpURLConnection. The asynchronous form runs on its own thread and answers
 * on the main thread through onRequestFinished (2xx) or onRequestFailed (any other status, or -1
 * when the server can't be reached). Nothing is answered after cancel().
 */
abstract class HttpRequest {

	interface BodyWriter {
		void writeTo(OutputStream out) throws IOException;
	}

	static class Response {
		int status;
		String body;
	}

	private String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private volatile HttpURLConnection connection;
	volatile boolean cancelled;
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setURL(String url) {
		this.url = url;
	}

	public void setHttpHeader(String name, String value) {
		headers.put(name, value);
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	protected void onRequestFinished(int statusCode, String responseContent) {
	}

	protected void onRequestFailed(int httpStatus) {
	}

	static boolean isOk(int status) {
		return status >= 200 && status < 300;
	}

	/**
	 * Sends the request on the calling thread; body is null for a GET.
	 */
	Response execute(String method, String contentType, long length, BodyWriter body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				if (length >= 0) {
					conn.setFixedLengthStreamingMode(length);
				} else {
					conn.setChunkedStreamingMode(0);
				}
				try (OutputStream out = conn.getOutputStream()) {
					body.writeTo(out);
				}
			}
			Response response = new Response();
			response.status = conn.getResponseCode();
			InputStream in = isOk(response.status) ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream stream = in) {
					byte[] buffer = new byte[4096];
					for (int n; (n = stream.read(buffer)) != -1;) {
						content.write(buffer, 0, n);
					}
				}
			}
			response.body = content.toString("UTF-8");
			return response;
		} finally {
			conn.disconnect();
			connection = null;
		}
	}

	/**
	 * Starts the request on a new thread and returns 0; the answer comes on the main thread.
	 */
	int executeAsync(final String method, final String contentType, final long length, final BodyWriter body) {
		cancelled = false;
		new Thread("http-request") {
			@Override
			public void run() {
				Response response = null;
				try {
					response = execute(method, contentType, length, body);
				} catch (IOException e) {
					// response stays null: the server could not be reached.
				}
				final Response answer = response;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (cancelled) {
							return;
						}
						if (answer == null) {
							onRequestFailed(-1);
						} else if (isOk(answer.status)) {
							onRequestFinished(answer.status, answer.body);
						} else {
							onRequestFailed(answer.status);
						}
					}
				});
			}
		}.start();
		return 0;
	}
}
