package cn.obvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An HTTP server on 127.0.0.1 for the tests. Every address of settings.properties is pointed at
 * it (same paths, this server's port); it answers each path with the text set for it (404
 * otherwise) and keeps the last request it got.
 */
public class TestServer {
	private final HttpServer server;
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	public volatile String method, path, query, body, contentType;

	public TestServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			in.transferTo(content);
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = content.toString(StandardCharsets.UTF_8);
			String answer = answers.get(path);
			byte[] bytes = (answer == null ? "no answer" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		Properties settings = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/cn/obvolor/settings.properties")) {
			settings.load(in);
		}
		for (String key : settings.stringPropertyNames()) {
			System.setProperty(key, settings.getProperty(key).replace("127.0.0.1:8090", "127.0.0.1:" + port()));
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public TestServer answer(String path, String text) {
		answers.put(path, text);
		return this;
	}

	/** Answers path with the medical center's success envelope around data (null: no data); ' stands for ". */
	public TestServer ok(String path, String data) {
		return answer(path, ("{'code':0,'message':'ok'" + (data == null ? "" : ",'data':" + data) + "}").replace('\'', '"'));
	}

	/** Checks that the last request went to path and returns its JSON body. */
	public JSONObject sent(String path) throws JSONException {
		assertEquals(path, this.path);
		return new JSONObject(body);
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What a request class handed to onSuccess or onFail. */
	public static class Outcome<T> {
		public volatile boolean done;
		public volatile T value;
		public volatile Integer failCode;
		public volatile String failText;

		public void success(T t) {
			value = t;
			done = true;
		}

		public void fail(int code, String text) {
			failCode = code;
			failText = text;
			done = true;
		}

		/** Waits for the answer and returns the success value. */
		public T await() {
			waitFor(() -> done);
			assertNull("onFail " + failCode + " " + failText, failCode);
			return value;
		}

		/** Waits for the answer and checks that it is this failure code. */
		public void awaitFail(int code) {
			waitFor(() -> done);
			assertEquals(Integer.valueOf(code), failCode);
		}
	}
}
