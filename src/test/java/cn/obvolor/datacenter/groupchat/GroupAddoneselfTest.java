/*
 * Checks GroupAddoneself, and the GroupParse envelope, against a TestServer. Each test registers a
 * canned answer for the add-oneself path and runs the request through an anonymous subclass whose
 * onSuccess and onFail feed an Outcome. It then checks the request the server saw and the value
 * handed back. The status field alone picks success or failure.
 */
package cn.obvolor.datacenter.groupchat;

import static org.junit.Assert.assertEquals;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GroupAddoneself, and the GroupParse envelope. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddoneselfTest {
	private static final String PATH = "/group/AddOneselfToGroup.html";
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
	 * The answer is registered before the request starts. The Outcome is returned without waiting,
	 * so each caller chooses await or awaitFail.
	 */
	private Outcome<JSONObject> add(String answer) {
		server.answer(PATH, answer);
		Outcome<JSONObject> o = new Outcome<>();
		new GroupAddoneself() {
			@Override
			protected void onSuccess(JSONObject t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.addOneselfToGroup("g1", "tk");
		return o;
	}

	@Test
	public void addOneselfToGroup() {
		JSONObject jo = add("{\"status\":0,\"message\":\"ok\",\"AddOneself\":[{\"gid\":\"g1\"}]}").await();
		assertEquals(PATH, server.path);
		// Both arguments travel in the query string as groupId and userToken, and nothing goes in
		// the body.
		assertEquals("groupId=g1&userToken=tk", server.query);
		assertEquals("", server.body);
		assertEquals("g1", jo.optJSONArray("AddOneself").optJSONObject(0).optString("gid"));
		assertEquals("ok", jo.optString("message"));
	}

	@Test
	public void statusDecidesAndAddOneselfIsOptional() {
		assertEquals("x", add("{\"status\":0,\"message\":\"x\"}").await().optString("message"));
		// A non-zero status is passed to onFail as the code, with message as the text.
		Outcome<JSONObject> full = add("{\"status\":3,\"message\":\"full\"}");
		full.awaitFail(3);
		assertEquals("full", full.failText);
		// An answer with no status field fails with code -1 even though it carries a message.
		add("{\"message\":\"x\"}").awaitFail(-1);
	}
}
