/*
 * Tests GetSlientService against a TestServer at /slientservice, whose envelope uses result and
 * resultJson in place of code and data. get registers the answer, after turning single quotes into
 * double quotes, then starts the request and returns the Outcome to await.
 */
package cn.obvolor.datacenter.meetingmanage;

import static org.junit.Assert.assertEquals;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.meetingmanage.data.SlientServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GetSlientService and the SlientServiceParse envelope. */
@RunWith(RobolectricTestRunner.class)
public class GetSlientServiceTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private Outcome<SlientServiceInfo> get(String answer) {
		server.answer("/slientservice", answer.replace('\'', '"'));
		Outcome<SlientServiceInfo> o = new Outcome<>();
		new GetSlientService() {
			@Override
			protected void onSuccess(SlientServiceInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.getSlientService();
		return o;
	}

	@Test
	public void getSlientService() {
		// The request is a POST with an empty body. In the answer, city_id and isp_id map to
		// cityId and ispId.
		SlientServiceInfo info = get("{'result':0,'resultJson':{'country':'CN','city_id':'c1','isp_id':'i9','ip':'1.2.3.4'}}").await();
		assertEquals("/slientservice", server.path);
		assertEquals("POST", server.method);
		assertEquals("", server.body);
		assertEquals("CN", info.country);
		assertEquals("c1", info.cityId);
		assertEquals("i9", info.ispId);
		assertEquals("1.2.3.4", info.ip);
	}

	@Test
	public void resultCodeDecidesAndResultJsonIsOptional() {
		// result 0 without resultJson still succeeds, with city left as an empty string. A
		// non-zero result fails with that number, and a missing result fails with -1.
		assertEquals("", get("{'result':0}").await().city);
		get("{'result':5,'resultJson':{}}").awaitFail(5);
		get("{'resultJson':{}}").awaitFail(-1);
	}
}
