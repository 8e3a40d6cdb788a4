/*
 * Exercises the request plumbing of MDSAbstractBusinessData through Probe, a minimal subclass,
 * against a TestServer that answers /mds/probe. exec (JSON POST), execOther (form POST), exeg
 * (GET), exeu (multipart upload) and execSync (blocking) are each checked for what reaches the
 * server and for the parsed value. Further tests cover the guard that allows one request at a
 * time, cancel, server error codes, the local failure codes raised by parse problems, an
 * unreachable server, and the null result of the sync path.
 */
package cn.obvolor.datacenter.medicalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.network.httprequest.ConnectException;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared request paths of MDSAbstractBusinessData and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathsTest {
	/**
	 * A success envelope with code 0 and data.name "v", which Probe returns as its result.
	 */
	private static final String OK = "{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"v\"}}";
	private TestServer server;
	private String url;

	/** A request whose parseContentBody reads data.name, or throws what the test gives it. */
	private static class Probe extends MDSAbstractBusinessData<String> {
		/**
		 * Completed through onSuccess or onFail. Tests await it, or read done to confirm that no
		 * callback arrived.
		 */
		final Outcome<String> outcome = new Outcome<>();
		/**
		 * Starts at -1 and keeps that value until onUploadProgress first runs, so -1 after cancel
		 * shows that no progress was delivered.
		 */
		final AtomicInteger progress = new AtomicInteger(-1);
		/**
		 * Flags each test sets to force a failure path. invalid throws
		 * InvalidateResponseException, toThrow throws the given runtime exception, and noParser
		 * makes getParser return null.
		 */
		RuntimeException toThrow;
		boolean invalid;
		boolean noParser;

		@Override
		protected String parseContentBody(JSONObject jo) throws InvalidateResponseException {
			// invalid is checked first, so it wins when toThrow is also set.
			if (invalid) {
				throw new InvalidateResponseException();
			}
			if (toThrow != null) {
				throw toThrow;
			}
			return jo.optJSONObject("data").optString("name");
		}

		@Override
		protected Parser getParser() {
			return noParser ? null : new MedicalParser();
		}

		@Override
		protected void onSuccess(String t) {
			outcome.success(t);
		}

		@Override
		protected void onFail(int code, String text) {
			outcome.fail(code, text);
		}

		@Override
		protected void onUploadProgress(int percent) {
			progress.set(percent);
		}
	}

	@Before
	public void start() throws Exception {
		server = new TestServer();
		// Every path under test sends to this URL, which the server answers as /mds/probe.
		url = ConstConfig.getMedicalCenterUrl() + "probe";
		server.answer("/mds/probe", OK);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void everyPathSendsItsRequestAndParsesTheAnswer() {
		Probe json = new Probe();
		// exec returns 0 when it accepts the request.
		assertEquals(0, json.exec(url, "{\"a\":1}"));
		assertEquals("v", json.outcome.await());
		assertEquals("POST", server.method);
		assertEquals("{\"a\":1}", server.body);
		assertTrue(server.contentType.startsWith("application/json"));

		Probe form = new Probe();
		form.execOther(url, "A=1&B=2");
		assertEquals("v", form.outcome.await());
		assertEquals("A=1&B=2", server.body);
		assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));

		Probe get = new Probe();
		// The query string stays on the URL and arrives as server.query.
		get.exeg(url + "?q=1", null);
		assertEquals("v", get.outcome.await());
		assertEquals("GET", server.method);
		assertEquals("q=1", server.query);

		Probe upload = new Probe();
		upload.exeu(url, Collections.singletonMap("part", new StringBody("content", org.apache.http.entity.ContentType.TEXT_PLAIN)));
		assertEquals("v", upload.outcome.await());
		assertTrue(server.contentType.startsWith("multipart/form-data"));
		assertTrue(server.body.contains("name=\"part\"") && server.body.contains("content"));
		// After a finished upload, the last progress value delivered is 100.
		assertEquals(100, upload.progress.get());

		// execSync returns the parsed value directly instead of calling onSuccess.
		assertEquals("v", new Probe().execSync(url, "{\"s\":1}"));
		assertEquals("{\"s\":1}", server.body);
	}

	@Test
	public void oneRequestAtATimeUntilCancel() throws Exception {
		Probe probe = new Probe();
		// A second exec while the first is still pending is refused with -1.
		assertEquals(0, probe.exec(url, "{}"));
		assertEquals(-1, probe.exec(url, "{}"));
		probe.cancel();
		// Cancel runs before the request has even reached the server. The wait, the sleep and the
		// looper idle give a late answer the chance to be delivered, so done staying false shows
		// that cancel dropped it.
		TestServer.waitFor(() -> server.body != null);
		Thread.sleep(100);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse("no answer after cancel", probe.outcome.done);
		// After the cancel, exec is accepted again and this time it completes.
		assertEquals(0, probe.exec(url, "{}"));
		assertEquals("v", probe.outcome.await());
		// GET is guarded on its own and cancel does not clear it.
		probe.exeg(url, null);
		probe.cancel();
		assertEquals(-1, probe.exeg(url, null));
		// Progress already posted is not delivered after cancel either.
		Probe upload = new Probe();
		// 300000 bytes keep the upload running long enough to cancel midway. The loop waits until
		// the server body holds at least that many characters, so progress updates are already
		// queued when cancel runs.
		upload.exeu(url, Collections.singletonMap("file", new ByteArrayBody(new byte[300000], "f")));
		while (server.body.length() < 300000) {
			Thread.sleep(5);
		}
		upload.cancel();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(-1, upload.progress.get());
		assertFalse(upload.outcome.done);
	}

	@Test
	public void serverErrorCodeReachesOnFailWithItsText() {
		// A non-zero code goes to onFail with that code and the server's message as text.
		server.answer("/mds/probe", "{\"code\":1002,\"message\":\"token expired\"}");
		Probe probe = new Probe();
		probe.exec(url, "{}");
		probe.outcome.awaitFail(1002);
		assertEquals("token expired", probe.outcome.failText);
	}

	@Test
	public void badDataGivesTheLocalCodes() {
		// Each problem maps to its own code: no parser gives -131073, InvalidateResponseException
		// -131074, ClassCastException -131075 and NumberFormatException -131076. Each case also
		// uses a different send path, so all the paths share this mapping.
		Probe noParser = new Probe();
		noParser.noParser = true;
		noParser.exec(url, "{}");
		noParser.outcome.awaitFail(-131073);

		Probe invalid = new Probe();
		invalid.invalid = true;
		invalid.exec(url, "{}");
		invalid.outcome.awaitFail(-131074);

		Probe cast = new Probe();
		cast.toThrow = new ClassCastException();
		cast.exeg(url, null);
		cast.outcome.awaitFail(-131075);

		Probe number = new Probe();
		number.toThrow = new NumberFormatException();
		number.execOther(url, "");
		number.outcome.awaitFail(-131076);
		// The NumberFormatException case also carries a fixed error text.
		assertEquals("服务器数据异常!", number.outcome.failText);
	}

	@Test
	public void unreachableServerFails() {
		// With the server stopped the connection fails. The async path reports -1 with a fixed
		// network text, while execSync throws ConnectException instead.
		server.stop();
		Probe probe = new Probe();
		probe.exec(url, "{}");
		probe.outcome.awaitFail(-1);
		assertEquals("网络不给力,请稍后重试!", probe.outcome.failText);
		assertThrows(ConnectException.class, () -> new Probe().execSync(url, "{}"));
	}

	@Test
	public void syncPathGivesNullOnServerErrorOrBadData() {
		// Code 7 with valid data still gives null from execSync, so the data is ignored whenever
		// the code is not 0.
		server.answer("/mds/probe", "{\"code\":7,\"message\":\"no\",\"data\":{\"name\":\"still\"}}");
		assertNull(new Probe().execSync(url, "{}"));
		server.answer("/mds/probe", OK);
		Probe invalid = new Probe();
		invalid.invalid = true;
		assertNull(invalid.execSync(url, "{}"));
	}
}
