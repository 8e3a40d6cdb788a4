/*
 * Checks FaceCompare's request and parsing against a TestServer that answers /facecompare. It
 * covers the form body sent, how JSON keys map to result fields, which defaults stay when keys are
 * missing, and that a non-object answer fails. A fresh server is started before each test and
 * stopped after it.
 */
package cn.obvolor.datacenter.FaceCompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FaceCompare. */
@RunWith(RobolectricTestRunner.class)
public class FaceCompareTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Runs faceCompareInterface with key k, secret s and second image "c d", varying only the
	 * first image; the Outcome fills in on the main thread, so callers must await it.
	 */
	private static Outcome<FaceCompareResult> compare(String image1) {
		Outcome<FaceCompareResult> o = new Outcome<>();
		new FaceCompare() {
			@Override
			protected void onSuccess(FaceCompareResult t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.faceCompareInterface("k", "s", image1, "c d");
		return o;
	}

	@Test
	public void faceCompareInterface() {
		// The threshold keys "1e-3", "1e-4" and "1e-5" map to thresholds1e3, thresholds1e4 and
		// thresholds1e5.
		server.answer("/facecompare", "{\"request_id\":\"r1\",\"confidence\":97.5,\"time_used\":12,\"image_id2\":\"i2\","
				+ "\"thresholds\":{\"1e-3\":62.5,\"1e-4\":69.25,\"1e-5\":73.75}}");
		FaceCompareResult r = compare("a+b/=").await();
		assertEquals("/facecompare", server.path);
		assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
		// Only the images are URL-encoded.
		assertEquals("api_key=k&api_secret=s&image_base64_1=a%2Bb%2F%3D&image_base64_2=c+d", server.body);
		assertEquals("r1", r.requestId);
		assertEquals(97.5f, r.confidence, 0);
		assertEquals(12, r.timeUsed);
		assertEquals("i2", r.imageId2);
		assertEquals(62.5f, r.thresholds1e3, 0);
		assertEquals(69.25f, r.thresholds1e4, 0);
		assertEquals(73.75f, r.thresholds1e5, 0);
	}

	@Test
	public void missingKeysKeepDefaultsAndNonObjectFails() {
		server.answer("/facecompare", "{\"request_id\":\"r2\"}");
		FaceCompareResult r = compare("x").await();
		assertEquals("r2", r.requestId);
		// A missing confidence stays NaN while a missing threshold stays 0 and a missing image id
		// stays empty, so an absent confidence can be told apart from a zero one.
		assertTrue(Float.isNaN(r.confidence));
		assertEquals(0f, r.thresholds1e4, 0);
		assertEquals("", r.imageId1);

		// The same server is reused with a new answer; a JSON array instead of an object ends in
		// onFail with this code.
		server.answer("/facecompare", "[1]");
		compare("x").awaitFail(-131075);
	}
}
