/*
 * STAND-IN SERVER, not part of the app: a small HTTP server (JDK only) for this machine that
 * stands in for the servers the app and its datacenter library talk to, so that they run here.
 *  - NPS server:  GET  /nps          answers {"centerControlUrl":"<control url given at start>"}
 *  - log server:  POST /log/upload   stores each part of the multipart upload in
 *                                    <upload folder>/<serialNumber>/ and prints what it stored
 *  - back ends:   any other path     answers with the file <responses folder><path>.json, or 404
 *
 * Run: java stubs/StubServer.java [port] [control url] [responses folder] [upload folder]
 * Defaults: 8090 http://127.0.0.1:8090/control stubs/responses stubs/out/uploads
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		String controlUrl = args.length > 1 ? args[1] : "http://127.0.0.1:" + port + "/control";
		Path responses = Paths.get(args.length > 2 ? args[2] : "stubs/responses");
		Path uploads = Paths.get(args.length > 3 ? args[3] : "stubs/out/uploads");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath();
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ (path.equals("/log/upload") ? "" : " " + new String(body, StandardCharsets.UTF_8)));
			if (path.equals("/nps")) {
				reply(exchange, 200, "{\"centerControlUrl\":\"" + controlUrl + "\"}");
			} else if (path.equals("/log/upload")) {
				storeUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body, uploads);
				reply(exchange, 200, "{\"code\":0,\"message\":\"stored\"}");
			} else {
				Path file = responses.resolve(path.substring(1) + ".json").normalize();
				if (file.startsWith(responses) && Files.isRegularFile(file)) {
					reply(exchange, 200, Files.readString(file));
				} else {
					reply(exchange, 404, "no response file " + file);
				}
			}
		});
		server.start();
		System.out.println("stand-in server on http://127.0.0.1:" + port + ", control url " + controlUrl
				+ ", responses from " + responses + ", uploads to " + uploads);
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Splits a multipart/form-data body at its boundary; stores file parts under the serial number. */
	private static void storeUpload(String contentType, byte[] body, Path uploads) throws IOException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		// ISO-8859-1 maps each byte to one char, so file bytes survive the split.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String serial = "unknown";
		for (String part : text.split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, part.length() - 2);
			Matcher name = NAME.matcher(headers);
			Matcher filename = FILENAME.matcher(headers);
			if (filename.find()) {
				Path dir = uploads.resolve(serial);
				Files.createDirectories(dir);
				Path file = dir.resolve(Paths.get(filename.group(1)).getFileName());
				Files.write(file, content.getBytes(StandardCharsets.ISO_8859_1));
				System.out.println("stored " + file + " (" + Files.size(file) + " bytes)");
			} else if (name.find() && name.group(1).equals("serialNumber")) {
				serial = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
		}
	}
}
