/*
 * Tests GetOtherContacts, which posts a form body to /other/getOtherContact and parses an
 * upper-case CODE/MSG/DATA envelope whose code is a string. get registers the answer, after
 * turning single quotes into double quotes, and sends with system sys and number n1.
 */
package cn.obvolor.datacenter.otherinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.otherinterface.data.OtherContact;
import cn.obvolor.datacenter.otherinterface.data.OtherContactInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GetOtherContacts and the OtherInterfaceParser envelope. */
@RunWith(RobolectricTestRunner.class)
public class GetOtherContactsTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private Outcome<OtherContact> get(String answer) {
		server.answer("/other/getOtherContact", answer.replace('\'', '"'));
		Outcome<OtherContact> o = new Outcome<>();
		new GetOtherContacts() {
			@Override
			protected void onSuccess(OtherContact t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.getOtherContacts("sys", "n1");
		return o;
	}

	@Test
	public void getOtherContacts() {
		OtherContact contacts = get("{'CODE':'0','MSG':'ok','DATA':{'LIST':[{'NUBENUMBER':'n2','NAME':'A','HEADURL':'h'},1]}}").await();
		assertEquals("/other/getOtherContact", server.path);
		assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
		// The two parameters go out as a form body in this exact order, under the upper-case
		// names.
		assertEquals("FROMSYSTEM=sys&NUBENUMBER=n1", server.body);
		assertEquals(2, contacts.contactInfos.size());
		OtherContactInfo info = contacts.contactInfos.get(0);
		assertEquals("n2", info.nube);
		assertEquals("A", info.name);
		assertEquals("h", info.headUrl);
		// A non-object element still gives an entry.
		assertEquals("", contacts.contactInfos.get(1).nube);
	}

	@Test
	public void codeDecidesAndDataIsOptional() {
		// DATA missing, or present without LIST, gives an empty list in both cases. CODE 7 fails
		// with that code and MSG as its text, and a missing MSG fails with -1 even though CODE is
		// 0.
		assertEquals(0, get("{'CODE':'0','MSG':'ok'}").await().contactInfos.size());
		assertEquals(0, get("{'CODE':'0','MSG':'ok','DATA':{}}").await().contactInfos.size());
		Outcome<OtherContact> bad = get("{'CODE':'7','MSG':'no'}");
		bad.awaitFail(7);
		assertEquals("no", bad.failText);
		get("{'CODE':'0'}").awaitFail(-1);
	}
}
