/*
 * Builds request bodies and hands them to HttpRequest. Text is encoded to bytes and sent with a
 * fixed length. Multipart parts are assembled into one entity whose bytes are counted as they
 * stream out. postCotentSync sends on the calling thread and turns any failure into
 * ConnectException. The asynchronous methods return 0 at once and answer later on the main thread.
 */
package cn.obvolor.network.httprequest;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST of text or multipart content, answered as text.
 */
public class PostTextHttp extends HttpRequest {

	public int postJsonContent(String content) throws UnsupportedEncodingException {
		return postCotentWithContentType(content, "application/json; charset=UTF-8");
	}

	/**
	 * The fixed length is a count of bytes, not characters: "é" is one char but two UTF-8 bytes,
	 * so data.length is 2. The charset named in contentType is not checked against the UTF-8 used
	 * here.
	 */
	public int postCotentWithContentType(String content, String contentType) throws UnsupportedEncodingException {
		byte[] data = content.getBytes("UTF-8");
		return executeAsync("POST", contentType, data.length, bytes(data));
	}

	/**
	 * Posts the parts as multipart/form-data, reporting the share of bytes sent to progress.
	 */
	public int postMultipartContent(Map<String, ContentBody> parts, final PostContentProgress progress) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// Parts go into the body in the map's iteration order.
		for (Map.Entry<String, ContentBody> part : parts.entrySet()) {
			builder.addPart(part.getKey(), part.getValue());
		}
		final HttpEntity entity = builder.build();
		// A negative length, which means the size is unknown, makes execute use chunked streaming
		// instead of a fixed length.
		final long length = entity.getContentLength();
		return executeAsync("POST", entity.getContentType().getValue(), length, new BodyWriter() {
			@Override
			public void writeTo(OutputStream out) throws IOException {
				// Wraps the connection stream so that every byte the entity writes is counted.
				entity.writeTo(new FilterOutputStream(out) {
					private long sent;
					private int percent = -1;

					@Override
					public void write(int b) throws IOException {
						out.write(b);
						count(1);
					}

					@Override
					public void write(byte[] b, int off, int len) throws IOException {
						// Passes the slice on in one call instead of the inherited byte-by-byte
						// loop; the count comes out the same either way.
						out.write(b, off, len);
						count(len);
					}

					private void count(int n) {
						sent += n;
						// Example: with length 2000, after 500 bytes are sent, now = 500 * 100 /
						// 2000 = 25. When the length is unknown or zero, now stays 0, so a single
						// callback of 0 is posted at the first write.
						final int now = length > 0 ? (int) (sent * 100 / length) : 0;
						// percent starts at -1, so the first write always reports; after that, a
						// callback is posted only when the whole percent changes.
						if (now != percent && progress != null) {
							percent = now;
							// These runnables are posted from the writing thread before the answer
							// is posted, so each progress callback runs before onRequestFinished
							// or onRequestFailed.
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									if (!cancelled) {
										progress.onPostProgress(now);
									}
								}
							});
						}
					}
				});
			}
		});
	}

	/**
	 * Blocking post; returns the answer's body.
	 */
	public String postCotentSync(String content, String encoding) throws UnsupportedEncodingException {
		// An unknown encoding name throws UnsupportedEncodingException before anything is sent;
		// the same name is used as the Content-Type charset.
		byte[] data = content.getBytes(encoding);
		Response response;
		try {
			// Blocks the calling thread for up to the timeouts set in execute and makes no
			// callbacks; cancel() disconnects the recorded connection, which surfaces here as an
			// IOException.
			response = execute("POST", "application/json; charset=" + encoding, data.length, bytes(data));
		} catch (IOException e) {
			// Both an unreachable server and an error status end in the unchecked
			// ConnectException, which callers are not forced to catch.
			throw new ConnectException(e.toString());
		}
		if (!isOk(response.status)) {
			throw new ConnectException("HTTP " + response.status);
		}
		return response.body;
	}

	/**
	 * The writer sends the whole array in one call, which matches the fixed length passed to
	 * execute.
	 */
	private static BodyWriter bytes(final byte[] data) {
		return new BodyWriter() {
			@Override
			public void writeTo(OutputStream out) throws IOException {
				out.write(data);
			}
		};
	}
}
