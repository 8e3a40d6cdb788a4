/*
 * Tests the account and notice requests of the medical center against a local TestServer, checking
 * the request path, the JSON body and the parsed fields. user, login and notice wrap each request
 * in an anonymous subclass that forwards onSuccess and onFail to an Outcome.
 * checkDepartmentsAndTraining holds the account asserts shared by getUserInfo and applogin, which
 * both parse the same ACCOUNT answer. The tests also cover the optional versionNo, the state
 * description set at login, list entries that are not objects, and null data.
 */
package cn.obvolor.datacenter.medicalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.datacenter.medicalcenter.data.NoticeInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MDSGetUserInfo, MDSUserGetGrougNotice, MDSappLogin. */
@RunWith(RobolectricTestRunner.class)
public class MedicalCenterTest {
	private static final String LOGIN = "/mds/user/app/login", USER = "/mds/user/app/getsubordinate", NOTICE = "/mds/group/noticeinfo";
	/** Non-object dtList and bases entries keep their place; a non-object module entry is skipped. */
	private static final String ACCOUNT = "{'id':'u1','nickName':'N','state':2,'dtList':[{'dtName':'D','intrOffId':'io',"
			+ "'module':[{'id':'m1','operInfo':'op','status':1},5]},7],'profestraining':{'base':'B','num':'s9','trainDate':'2019',"
			+ "'bases':[{'id':'b1','association_id':'a1'},0]}}";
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
	 * user and login only build the request without sending it, so each test can choose which
	 * overload to call.
	 */
	private static MDSGetUserInfo user(Outcome<MDSAccountInfo> o) {
		return new MDSGetUserInfo() {
			@Override
			protected void onSuccess(MDSAccountInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		};
	}

	private static MDSappLogin login(Outcome<MDSAccountInfo> o) {
		return new MDSappLogin() {
			@Override
			protected void onSuccess(MDSAccountInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		};
	}

	/**
	 * notice builds and sends in one step, always with token tk and group g1, and returns the
	 * Outcome to await.
	 */
	private static Outcome<NoticeInfo> notice() {
		Outcome<NoticeInfo> o = new Outcome<>();
		new MDSUserGetGrougNotice() {
			@Override
			protected void onSuccess(NoticeInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.appGetGroupNotice("tk", "g1");
		return o;
	}

	private static void checkDepartmentsAndTraining(MDSAccountInfo info) {
		// The second dtList entry comes from the non-object 7, and the module list keeps only m1.
		assertEquals(2, info.dtList.size());
		DTInfo dt = info.dtList.get(0);
		assertEquals("D", dt.name);
		assertEquals("io", dt.intOffId);
		assertEquals(1, dt.moduleList.size());
		assertEquals("op", dt.moduleList.get(0).perInfo);
		assertEquals(1, dt.moduleList.get(0).status);
		// The placeholder built from the non-object dtList entry has a null name.
		assertNull(info.dtList.get(1).name);
		// profestraining maps to sptInfos: base goes to baseName, num to studentNo, trainDate to
		// trainTime and association_id to associationId.
		SPTUserInfo spt = info.sptInfos;
		assertEquals("B", spt.baseName);
		assertEquals("s9", spt.studentNo);
		assertEquals("2019", spt.trainTime);
		assertEquals(2, spt.baseInfos.size());
		assertEquals("a1", spt.baseInfos.get(0).associationId);
		// The non-object bases entry, in contrast, gets an empty string as baseId rather than
		// null.
		assertEquals("", spt.baseInfos.get(1).baseId);
	}

	@Test
	public void getUserInfo() throws Exception {
		server.ok(USER, ACCOUNT);
		Outcome<MDSAccountInfo> a = new Outcome<>(), b = new Outcome<>();
		user(a).getUserInfo("tk");
		checkDepartmentsAndTraining(a.await());
		assertEquals(USER, server.path);
		JSONObject body = new JSONObject(server.body);
		assertEquals("tk", body.getString("token"));
		// Without a version argument, the versionNo key is absent.
		assertFalse(body.has("versionNo"));
		// server.body is read only after b has completed, so it holds the body of this second,
		// versioned request.
		user(b).getUserInfo("tk", "v2");
		b.await();
		assertEquals("v2", new JSONObject(server.body).getString("versionNo"));
	}

	@Test
	public void appGetGroupNotice() throws Exception {
		// The notice content arrives encoded ('%2C' and '+') and createTime arrives as a number.
		server.ok(NOTICE, "{'noticeContent':'a%2Cb+c','createTime':123}");
		NoticeInfo info = notice().await();
		assertEquals(NOTICE, server.path);
		JSONObject body = new JSONObject(server.body);
		assertEquals("g1", body.getString("groupId"));
		assertEquals("tk", body.getString("token"));
		assertEquals("a,b c", info.noticeContent);
		assertEquals(123, info.createTime);
		// No line logged under the request class's tag may contain the token value.
		assertTrue(ShadowLog.getLogsForTag(MDSUserGetGrougNotice.class.getName()).stream().noneMatch(l -> l.msg.contains("tk")));
	}

	@Test
	public void applogin() throws Exception {
		server.ok(LOGIN, ACCOUNT);
		Outcome<MDSAccountInfo> a = new Outcome<>(), b = new Outcome<>();
		login(a).applogin("tk", "n1");
		MDSAccountInfo info = a.await();
		assertEquals(LOGIN, server.path);
		JSONObject body = new JSONObject(server.body);
		// The second applogin argument goes out under the key nube.
		assertEquals("n1", body.getString("nube"));
		assertFalse(body.has("versionNo"));
		assertEquals("u1", info.uid);
		assertEquals("N", info.nickName);
		// State 2 maps to a fixed description text. loginStateDescription checks the other states.
		assertEquals("审核通过", info.stateDes);
		checkDepartmentsAndTraining(info);
		login(b).applogin("tk", "n1", "v3");
		b.await();
		body = new JSONObject(server.body);
		assertEquals("v3", body.getString("versionNo"));
		assertEquals("tk", body.getString("token"));
	}

	@Test
	public void loginStateDescription() {
		// These answers carry only state: 1 and 3 each map to their own text, and 0 leaves
		// stateDes null.
		int[] states = {0, 1, 3};
		String[] expected = {null, "待审核", "未通过"};
		for (int i = 0; i < states.length; i++) {
			server.ok(LOGIN, "{'state':" + states[i] + "}");
			Outcome<MDSAccountInfo> o = new Outcome<>();
			login(o).applogin("tk", "n1");
			assertEquals(expected[i], o.await().stateDes);
		}
	}

	@Test
	public void missingData() {
		// ok returns the server, so the three null answers can be chained.
		server.ok(USER, null).ok(NOTICE, null).ok(LOGIN, null);
		Outcome<MDSAccountInfo> user = new Outcome<>(), login = new Outcome<>();
		user(user).getUserInfo("tk");
		// Null data still gives an account object, with an empty dtList.
		assertEquals(0, user.await().dtList.size());
		NoticeInfo info = notice().await();
		assertNull(info.noticeContent);
		// With null data, noticeContent stays null and createTime stays 0.
		assertEquals(0, info.createTime);
		// Login needs "data" to be an object.
		login(login).applogin("tk", "n1");
		// The code is -131074, the same one that RequestPathsTest expects when parseContentBody
		// throws InvalidateResponseException.
		login.awaitFail(-131074);
	}
}
