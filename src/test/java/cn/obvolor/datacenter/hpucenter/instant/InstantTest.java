/*
 * Exercises the instant consultation requests under Robolectric, with a TestServer answering
 * /mds/hpu/instant/ paths that is created before and stopped after each test. Each test registers
 * a data payload, calls one request through an anonymous subclass feeding an Outcome, then checks
 * the sent body and the parsed result. The tests pin down which non-object entries are skipped or
 * kept, that date lists keep server order, and that missing lists come back as null in some
 * results and as empty lists in others.
 */
package cn.obvolor.datacenter.hpucenter.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.hpucenter.instant.data.CreateInstantResultInfo;
import cn.obvolor.datacenter.hpucenter.instant.data.DeptDoctorInfo;
import cn.obvolor.datacenter.hpucenter.instant.data.DeptDoctorList;
import cn.obvolor.datacenter.hpucenter.instant.data.InstantInfo;
import cn.obvolor.datacenter.hpucenter.instant.data.InstantsData;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The instant consultation requests. */
@RunWith(RobolectricTestRunner.class)
public class InstantTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets the server answer hpu/instant/PATH with code 0 and this data (null: no data). */
	private void answer(String path, String data) {
		server.ok("/mds/hpu/instant/" + path, data);
	}

	/** Checks the path of the last request and returns its body. */
	private JSONObject sent(String path) throws Exception {
		return server.sent("/mds/hpu/instant/" + path);
	}

	@Test
	public void createInstant() throws Exception {
		answer("create", "{'id':'i5'}");
		Outcome<CreateInstantResultInfo> o = new Outcome<>();
		new HPUCreateInstant() {
			@Override protected void onSuccess(CreateInstantResultInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.createInstant("tk", "u1", "dp", "a,b", "Li", "138", null);
		assertEquals("i5", o.await().instantId);
		JSONObject body = sent("create");
		assertEquals("a,b", body.getString("doctorIds"));
		assertEquals("138", body.getString("mobile"));
		assertFalse(body.has("comment"));
	}

	@Test
	public void deptDoctorList() throws Exception {
		// The trailing 2 is not an object and is skipped, so one doctor is parsed.
		answer("deptdoctorlist", "{'doctorList':[{'id':'d1','name':'Wang','nube':'8001','headThumUrl':'h'},2]}");
		Outcome<DeptDoctorList> o = new Outcome<>();
		new HPUGetDeptDoctorList() {
			@Override protected void onSuccess(DeptDoctorList t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getDeptDoctorList("tk", "dp");
		List<DeptDoctorInfo> doctors = o.await().deptDoctorInfoList;
		assertEquals("dp", sent("deptdoctorlist").getString("deptId"));
		assertEquals(1, doctors.size());
		assertEquals("Wang", doctors.get(0).name);
		assertEquals("8001", doctors.get(0).nube);
	}

	@Test
	public void instantListGroupsByRange() throws Exception {
		// The second group is a bare number and the third has no instants key, which checks both
		// kinds of gap.
		answer("list", "[{'rangeNumber':'am','instants':[{'id':'i1','patientName':'Li','chief':'a+b%26c','state':'2'},3]},"
				+ "4,{'rangeNumber':'pm'}]");
		Outcome<List<InstantsData>> o = new Outcome<>();
		new HPUGetInstantList() {
			@Override protected void onSuccess(List<InstantsData> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getInstantList("tk", "2024-01-02", "d1");
		List<InstantsData> groups = o.await();
		assertEquals("2024-01-02", sent("list").getString("instantDate"));
		// A non-object group still adds an empty group; a non-object instant is skipped.
		assertEquals(3, groups.size());
		assertEquals("am", groups.get(0).rangeNumber);
		InstantInfo info = groups.get(0).instants.get(0);
		assertEquals(1, groups.get(0).instants.size());
		assertEquals("Li", info.patientName);
		// chief "a+b%26c" is decoded to "a b&c", while state stays the string "2".
		assertEquals("a b&c", info.chief);
		assertEquals("2", info.state);
		assertNull(groups.get(1).rangeNumber);
		assertEquals("pm", groups.get(2).rangeNumber);
		// A group without instants keeps a null list, not an empty one.
		assertNull(groups.get(2).instants);
	}

	@Test
	public void instantDatesInServerOrder() throws Exception {
		answer("listdate", "['2024-01-09','2024-01-03']");
		Outcome<List<String>> o = new Outcome<>();
		new HPUGetInstantListDate() {
			@Override protected void onSuccess(List<String> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getInstantListDate("tk", "d1", "2024-01");
		// The dates keep the order they were sent in; nothing sorts them.
		assertEquals(Arrays.asList("2024-01-09", "2024-01-03"), o.await());
		JSONObject body = sent("listdate");
		assertEquals("2024-01", body.getString("month"));
		assertEquals("d1", body.getString("dtId"));

		answer("listdate", null);
		Outcome<List<String>> none = new Outcome<>();
		new HPUGetInstantListDate() {
			@Override protected void onSuccess(List<String> t) { none.success(t); }
			@Override protected void onFail(int c, String s) { none.fail(c, s); }
		}.getInstantListDate("tk", "d1", "2024-02");
		// With no data the date request gives an empty list rather than null.
		assertTrue(none.await().isEmpty());
	}

	@Test
	public void missingListsGiveNullOrEmpty() throws Exception {
		answer("deptdoctorlist", "{}");
		Outcome<DeptDoctorList> none = new Outcome<>();
		new HPUGetDeptDoctorList() {
			@Override protected void onSuccess(DeptDoctorList t) { none.success(t); }
			@Override protected void onFail(int c, String s) { none.fail(c, s); }
		}.getDeptDoctorList("tk", "dp");
		// Here a missing doctorList stays null, unlike the instant list below, which gives an
		// empty list when the data is missing.
		assertNull(none.await().deptDoctorInfoList);

		answer("list", null);
		Outcome<List<InstantsData>> list = new Outcome<>();
		new HPUGetInstantList() {
			@Override protected void onSuccess(List<InstantsData> t) { list.success(t); }
			@Override protected void onFail(int c, String s) { list.fail(c, s); }
		}.getInstantList("tk", "2024-01-02", "d1");
		assertTrue(list.await().isEmpty());
	}
}
