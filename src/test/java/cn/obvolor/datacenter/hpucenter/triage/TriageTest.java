/*
 * Drives each triage request class against a local TestServer that answers under /mds/hpu/triage/,
 * then checks both the JSON body the class sent and the object it passed to onSuccess. Each test
 * subclasses a request anonymously so that onSuccess and onFail feed an Outcome, and await blocks
 * until one of them has fired. A new server is built before each test and stopped after it.
 * Free-text fields are form-encoded in both directions, so the tests compare encoded strings on
 * the wire and decoded strings in the parsed objects.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.hpucenter.data.CSLRoomDetailInfo;
import cn.obvolor.datacenter.hpucenter.data.EstimatesInfo;
import cn.obvolor.datacenter.hpucenter.data.Evaluation;
import cn.obvolor.datacenter.hpucenter.data.RequestInfo;
import cn.obvolor.datacenter.hpucenter.data.TriageListInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The triage requests. */
@RunWith(RobolectricTestRunner.class)
public class TriageTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets the server answer hpu/triage/PATH with code 0 and this data (null: no data). */
	private void answer(String path, String data) {
		server.ok("/mds/hpu/triage/" + path, data);
	}

	/** Checks the path of the last request and returns its body. */
	private JSONObject sent(String path) throws Exception {
		return server.sent("/mds/hpu/triage/" + path);
	}

	@Test
	public void createTriage() throws Exception {
		answer("create", "{'id':'t7'}");
		Outcome<String> o = new Outcome<>();
		new HPUCreateTriage() {
			@Override protected void onSuccess(String t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.create("tk", "d1", "u1", "dp", "2024-01-02", "am", "Li", "138", 1, "pain & fever", null);
		// onSuccess receives only the id field of the returned data object, so the answer
		// {'id':'t7'} yields the plain string t7.
		assertEquals("t7", o.await());
		JSONObject body = sent("create");
		assertEquals("u1", body.getString("expectUnionOrgId"));
		assertEquals(1, body.getInt("sendMsgFlg"));
		// The comment is form-encoded before sending: each space becomes + and & becomes %26, so
		// "pain & fever" goes out as "pain+%26+fever".
		assertEquals("pain+%26+fever", body.getString("comment"));
		// The last create argument was null here, and the body must leave the id key out rather
		// than send it as null or empty.
		assertFalse(body.has("id"));
	}

	@Test
	public void triageInfoWithAndWithoutVersion() throws Exception {
		// The answer's text fields are encoded and the asserts below expect them decoded, e.g.
		// 'good+job' becomes "good job" and 'a%26b' becomes "a&b". triageFlg lands in triageType,
		// and the responses and estimates arrays fill responeseInfos and estimatesInfos.
		answer("info", "{'patientName':'Li','triageFlg':'2','comment':'pain+%26+fever','expectDeptName':'ICU',"
				+ "'responses':[{'responseName':'Wang','transferAuthFlg':'1'}],'estimates':[{'triageEstimate':'good+job',"
				+ "'triageEstimateFlg':'1','responseScope':'5','responseEstimate':'a%26b','advice':'rest+more'}]}");
		Outcome<CSLRoomDetailInfo> o = new Outcome<>();
		new HPUGetTriageInfo() {
			@Override protected void onSuccess(CSLRoomDetailInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getInfo("tk", "t7");
		CSLRoomDetailInfo info = o.await();
		JSONObject body = sent("info");
		assertEquals("t7", body.getString("id"));
		// Calling getInfo without a version leaves versionNo out of the body entirely.
		assertFalse(body.has("versionNo"));
		assertEquals("Li", info.patientName);
		assertEquals("2", info.triageType);
		assertEquals("pain & fever", info.comment);
		assertEquals("ICU", info.expectDeptName);
		assertEquals("Wang", info.responeseInfos.get(0).responseName);
		assertEquals("1", info.responeseInfos.get(0).transferAuthFlg);
		EstimatesInfo estimate = info.estimatesInfos.get(0);
		assertEquals("good job", estimate.triageEstimes);
		assertEquals("1", estimate.triageEstimateFlag);
		assertEquals("5", estimate.responeseScope);
		assertEquals("a&b", estimate.responeseEstimes);
		assertEquals("rest more", estimate.advice);

		Outcome<CSLRoomDetailInfo> v = new Outcome<>();
		new HPUGetTriageInfo() {
			@Override protected void onSuccess(CSLRoomDetailInfo t) { v.success(t); }
			@Override protected void onFail(int c, String s) { v.fail(c, s); }
		}.getInfo("tk", "t7", "3.5");
		// This second call hits the same registered answer, so it also parses one response. sent
		// now returns the body of this versioned call, which carries versionNo exactly as it was
		// passed.
		assertEquals(1, v.await().responeseInfos.size());
		assertEquals("3.5", sent("info").getString("versionNo"));
	}

	@Test
	public void triageListGroupsByRange() throws Exception {
		// The answer is an array of range groups. The second group has no triages key, yet it must
		// still become an entry, with an empty requestInfos list rather than being skipped or left
		// null.
		answer("listselftriages", "[{'rangeNumber':'am','triages':[{'id':'t1','state':3,'rangeNumber':'am',"
				+ "'responseNames':'Wang,Zhao','patientName':'Li'}]},{'rangeNumber':'pm'}]");
		Outcome<List<TriageListInfo>> o = new Outcome<>();
		new HPUGetTriageList() {
			@Override protected void onSuccess(List<TriageListInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getList("tk", "2024-01-02", "d1");
		List<TriageListInfo> groups = o.await();
		// The date argument goes out as triageDate.
		assertEquals("2024-01-02", sent("listselftriages").getString("triageDate"));
		assertEquals(2, groups.size());
		RequestInfo triage = groups.get(0).requestInfos.get(0);
		assertEquals("t1", triage.id);
		assertEquals(3, triage.state);
		assertEquals("am", triage.rangeNumber);
		assertEquals("Wang,Zhao", triage.responseNames);
		assertEquals("pm", groups.get(1).rangeNumber);
		assertTrue(groups.get(1).requestInfos.isEmpty());
	}

	@Test
	public void triageDatesInServerOrder() throws Exception {
		// The dates must come back in the order the server listed them, 01-09 before 01-03, with
		// no sorting.
		answer("listscheduldate", "['2024-01-09','2024-01-03']");
		Outcome<List<String>> o = new Outcome<>();
		new HPUGetTriageListDate() {
			@Override protected void onSuccess(List<String> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getTriageListDate("tk", "d1", "2024-01");
		assertEquals(Arrays.asList("2024-01-09", "2024-01-03"), o.await());
		assertEquals("2024-01", sent("listscheduldate").getString("month"));

		// A null data answer must give an empty list, not null and not a call to onFail.
		answer("listscheduldate", null);
		Outcome<List<String>> none = new Outcome<>();
		new HPUGetTriageListDate() {
			@Override protected void onSuccess(List<String> t) { none.success(t); }
			@Override protected void onFail(int c, String s) { none.fail(c, s); }
		}.getTriageListDate("tk", "d1", "2024-02");
		assertTrue(none.await().isEmpty());
	}

	@Test
	public void queryEstimateStatus() throws Exception {
		// Here the data is a bare number, which reaches onSuccess as an Integer.
		answer("queryadvicestatus", "2");
		Outcome<Integer> o = new Outcome<>();
		new HPUQueryEstimateResult() {
			@Override protected void onSuccess(Integer t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.query("tk", "t7");
		assertEquals(Integer.valueOf(2), o.await());
		assertEquals("t7", sent("queryadvicestatus").getString("id"));
	}

	@Test
	public void submitEstimate() throws Exception {
		answer("submitEstimate", "{'done':true}");
		Evaluation e = new Evaluation();
		e.destUserId = "u2";
		e.review = "very good";
		e.score = "5";
		// advice "a&b" must go out as "a%26b", and review "very good" as "very+good".
		e.advice = "a&b";
		Outcome<JSONObject> o = new Outcome<>();
		new HPUSubmitEstimate() {
			@Override protected void onSuccess(JSONObject t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.submit("tk", "t7", Arrays.asList(e));
		// onSuccess gets the whole response, not just its data, so done is read through the data
		// key.
		assertTrue(o.await().getJSONObject("data").getBoolean("done"));
		JSONObject body = sent("submitEstimate");
		assertEquals("t7", body.getString("id"));
		JSONObject sentEval = body.getJSONArray("evaluations").getJSONObject(0);
		assertEquals("u2", sentEval.getString("destUserId"));
		assertEquals("very+good", sentEval.getString("review"));
		assertEquals("5", sentEval.getString("score"));
		assertEquals("a%26b", sentEval.getString("advice"));
	}

	@Test
	public void missingValuesGiveDefaults() throws Exception {
		// Each block below gives a null or partial answer and checks the default that the parser
		// falls back to.
		answer("create", null);
		Outcome<String> id = new Outcome<>();
		new HPUCreateTriage() {
			@Override protected void onSuccess(String t) { id.success(t); }
			@Override protected void onFail(int c, String s) { id.fail(c, s); }
		}.create("tk", "d1", "u1", "dp", "2024-01-02", "am", "Li", "138", 0, "", "t7");
		// This call passes an id and an empty comment, the reverse of createTriage, and null data
		// gives an empty string as the id.
		assertEquals("", id.await());

		answer("queryadvicestatus", null);
		Outcome<Integer> status = new Outcome<>();
		new HPUQueryEstimateResult() {
			@Override protected void onSuccess(Integer t) { status.success(t); }
			@Override protected void onFail(int c, String s) { status.fail(c, s); }
		}.query("tk", "t7");
		// With null data, the status defaults to 0.
		assertEquals(Integer.valueOf(0), status.await());

		answer("info", "{'patientName':'Li'}");
		Outcome<CSLRoomDetailInfo> info = new Outcome<>();
		new HPUGetTriageInfo() {
			@Override protected void onSuccess(CSLRoomDetailInfo t) { info.success(t); }
			@Override protected void onFail(int c, String s) { info.fail(c, s); }
		}.getInfo("tk", "t7");
		// info.value holds the same object that await returned. An answer with neither responses
		// nor estimates must give two empty lists, not null.
		assertTrue(info.await().responeseInfos.isEmpty() && info.value.estimatesInfos.isEmpty());

		// A null list still sends an empty evaluations array.
		answer("submitEstimate", null);
		Outcome<JSONObject> submit = new Outcome<>();
		new HPUSubmitEstimate() {
			@Override protected void onSuccess(JSONObject t) { submit.success(t); }
			@Override protected void onFail(int c, String s) { submit.fail(c, s); }
		}.submit("tk", "t7", null);
		// Only the body sent for this request matters, so the result of await is dropped.
		submit.await();
		assertEquals(0, sent("submitEstimate").getJSONArray("evaluations").length());
	}
}
