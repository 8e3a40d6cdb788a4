/*
 * Exercises the hpucenter request classes under Robolectric against a TestServer that is created
 * fresh before, and stopped after, every test. Each test registers a canned data payload for a
 * /mds/hpu/ path and calls one request through an anonymous subclass that routes onSuccess and
 * onFail into an Outcome. It then checks both the body the server received and the objects parsed
 * from the answer. The expectations cover URL-decoding of free-text fields such as chief, which
 * non-object array entries are skipped or kept, optional version fields, and what each parser
 * returns when data is missing. The last test builds TFSchedInfo trees by hand to pin down its
 * look-up methods, where the last match wins.
 */
package cn.obvolor.datacenter.hpucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.hpucenter.data.CSLInfo;
import cn.obvolor.datacenter.hpucenter.data.CSLRoomDetailInfo;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.hpucenter.data.DepCslInfo;
import cn.obvolor.datacenter.hpucenter.data.HPUHomeListInfo;
import cn.obvolor.datacenter.hpucenter.data.InstitutionInfo;
import cn.obvolor.datacenter.hpucenter.data.MyAllCslListInfo;
import cn.obvolor.datacenter.hpucenter.data.TFCommonInfo;
import cn.obvolor.datacenter.hpucenter.data.TFDoctorInfo;
import cn.obvolor.datacenter.hpucenter.data.TFInfo;
import cn.obvolor.datacenter.hpucenter.data.TFPdfInfo;
import cn.obvolor.datacenter.hpucenter.data.TFRangeType;
import cn.obvolor.datacenter.hpucenter.data.TFSchedInfo;
import cn.obvolor.datacenter.hpucenter.data.TFdepSchedulInfo;
import cn.obvolor.datacenter.hpucenter.data.TFdetailInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomeCustomInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hpucenter requests, HPUHomeListInfo.analyseInfo and the TFSchedInfo look-ups. */
@RunWith(RobolectricTestRunner.class)
public class HpuCenterTest {
	/** A home page answer: a non-object mainList entry (skipped) and a non-object recommend entry (kept). */
	private static final String HOME = "{'updateTime':123,'dtFlg':'4','mainList':[5,{'dtId':'d1','dtName':'Heart',"
			+ "'intrOffId':'io','module':[{'id':'m1','operInfo':'op'}],'mainNavigation':[{'articleId':'a1','name':'nav'}],"
			+ "'mainAccOffList':[{'offaccName':'acc','offaccId':'o1','articleList':[{'articleId':'a2'}]}]}],"
			+ "'hosMedia':{'homeRecommendList':[{'id':'r1','articleType':3},7],'homeOfficialAccountList':[{'id':'p1'}],"
			+ "'homeCustomList':[{'customName':'c','showMode':6,'articleList':[{'id':'x1','showPicType':5}]}]}}";
	/**
	 * An answer stays registered for its path until it is replaced, so a test can send a second
	 * request to the same path without answering again.
	 */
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
	 * Turns every single quote into a double quote, so {'a':1} becomes {"a":1}. It is needed only
	 * where the test builds a JSONObject itself instead of going through the server.
	 */
	private static String j(String s) {
		return s.replace('\'', '"');
	}

	/** Lets the server answer hpu/PATH with code 0 and this data (null: no data). */
	private void answer(String path, String data) {
		server.ok("/mds/hpu/" + path, data);
	}

	/** Checks the path of the last request and returns its body. */
	private JSONObject sent(String path) throws Exception {
		return server.sent("/mds/hpu/" + path);
	}

	@Test
	public void createSubscribeTfAndRedoIt() throws Exception {
		// The created id comes back under data, so the success value is the whole answer envelope,
		// not just the data object.
		answer("transfer/appointment", "{'id':'s1'}");
		Outcome<JSONObject> o = new Outcome<>();
		new HPUCreateSubscribeTfCsl() {
			@Override protected void onSuccess(JSONObject t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.createSubscribeTf("tk", "u1", "dp", "ts", "ex", "Li", "138", "30", "1", "170", "60", "a b&c", "ph", null, "pr", "Dr");
		assertEquals("s1", o.await().getJSONObject("data").getString("id"));
		JSONObject body = sent("transfer/appointment");
		assertEquals("u1", body.getString("unionOrgId"));
		// Free text is sent form-encoded: "a b&c" goes out as "a+b%26c", with the space becoming a
		// plus and the ampersand becoming %26.
		assertEquals("a+b%26c", body.getString("chief"));
		// With null passed among the arguments, the body carries no assCheckUrl key at all rather
		// than an empty value.
		assertFalse(body.has("assCheckUrl"));

		// The reappointment form takes the earlier appointment id ahead of the other arguments and
		// sends it as id.
		answer("transfer/reappointment", "{'id':'s2'}");
		Outcome<JSONObject> re = new Outcome<>();
		new HPUCreateSubscribeTfCsl() {
			@Override protected void onSuccess(JSONObject t) { re.success(t); }
			@Override protected void onFail(int c, String s) { re.fail(c, s); }
		}.reCreateSubscribeTf("tk", "old", "u1", "dp", "ts", "ex", "Li", "138", "30", "1", "170", "60", "c", "p q", "", "pr", "Dr");
		assertEquals("s2", re.await().getJSONObject("data").getString("id"));
		body = sent("transfer/reappointment");
		assertEquals("old", body.getString("id"));
		assertEquals("p+q", body.getString("physical"));
	}

	@Test
	public void createTransferWithAndWithoutExpertName() throws Exception {
		// This one answer serves both create calls below.
		answer("transfer/create", "{'id':'tf9'}");
		Outcome<TFCommonInfo> o = new Outcome<>();
		new HPUCreateTftm() {
			@Override protected void onSuccess(TFCommonInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.create("tk", "tf1", "ts", "ex", "rest & sleep");
		// The id in the answer's data lands in tfId.
		assertEquals("tf9", o.await().tfId);
		JSONObject body = sent("transfer/create");
		assertEquals("tf1", body.getString("id"));
		// "rest & sleep" is encoded to "rest+%26+sleep": each space becomes a plus and the
		// ampersand becomes %26.
		assertEquals("rest+%26+sleep", body.getString("advice"));
		// The five-argument create sends no expertName. The six-argument form below adds it
		// unchanged.
		assertFalse(body.has("expertName"));

		Outcome<TFCommonInfo> named = new Outcome<>();
		new HPUCreateTftm() {
			@Override protected void onSuccess(TFCommonInfo t) { named.success(t); }
			@Override protected void onFail(int c, String s) { named.fail(c, s); }
		}.create("tk", "tf1", "ts", "ex", "a", "Dr Wang");
		named.await();
		assertEquals("Dr Wang", sent("transfer/create").getString("expertName"));
	}

	@Test
	public void consultationRoomDetail() throws Exception {
		// The answer holds encoded text and leaves out problem, so the test sees both decoding and
		// the missing-field default.
		answer("csl/info", "{'patientName':'Li','chief':'a+b%26c','logoUrL':'L','transferAdvice':'x%20y'}");
		Outcome<CSLRoomDetailInfo> o = new Outcome<>();
		new HPUGetCslRoomDetail() {
			@Override protected void onSuccess(CSLRoomDetailInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getcslroomdetail("tk", "c7");
		CSLRoomDetailInfo info = o.await();
		assertEquals("c7", sent("csl/info").getString("id"));
		assertEquals("Li", info.patientName);
		// chief and transferAdvice are decoded: "a+b%26c" becomes "a b&c" and "x%20y" becomes "x
		// y", while patientName and logoUrL are copied as sent.
		assertEquals("a b&c", info.chief);
		assertEquals("x y", info.transferAdvice);
		assertEquals("L", info.logoUrL);
		// An absent problem becomes an empty string, not null.
		assertEquals("", info.problem);
	}

	@Test
	public void consultationsByDateAreNested() throws Exception {
		// The data nests department-date, then department, then range, then consultation. The am
		// range mixes a real consultation with a bare number, and the pm range has no cslList.
		answer("csl/listbydate", "{'dtName':'Heart','dtId':'d1','deptList':[{'deptName':'ICU','cslDeptRangeList':"
				+ "[{'rangeNumber':'am','cslList':[{'id':'c1','state':2,'cslStartTime':1700000000000,'chief':'a+b'},3]},"
				+ "{'rangeNumber':'pm'}]}]}");
		Outcome<List<DepCslInfo>> o = new Outcome<>();
		new HPUGetListcslsBydate() {
			@Override protected void onSuccess(List<DepCslInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getcsllist("tk", "2024-01-02", "d1");
		List<DepCslInfo> list = o.await();
		assertEquals("2024-01-02", sent("csl/listbydate").getString("schedulDate"));
		// The single top-level data object becomes a one-element list.
		assertEquals(1, list.size());
		assertEquals("Heart", list.get(0).dtName);
		assertEquals("ICU", list.get(0).deptInfos.get(0).deptName);
		// The range without cslList is kept; the non-object consultation is skipped.
		assertEquals(2, list.get(0).deptInfos.get(0).rangeInfos.size());
		assertEquals(0, list.get(0).deptInfos.get(0).rangeInfos.get(1).cslInfos.size());
		List<CSLInfo> csls = list.get(0).deptInfos.get(0).rangeInfos.get(0).cslInfos;
		assertEquals(1, csls.size());
		assertEquals("c1", csls.get(0).id);
		assertEquals(2, csls.get(0).state);
		// cslStartTime is read as a long, keeping values past the int range.
		assertEquals(1700000000000L, csls.get(0).cslStartTime);
		// chief "a+b" is decoded to "a b" at this depth too.
		assertEquals("a b", csls.get(0).chief);
	}

	/**
	 * Shared by the live request and analyseInfo, so both paths must map the same fields.
	 * intrOffId lands in intOffId and operInfo in perInfo. mainNavigation items become recommend
	 * entries with showPicType 2. mainAccOffList items become custom entries named from offaccName
	 * with showMode 1.
	 */
	private static void checkHome(HPUHomeListInfo info) {
		assertEquals(123, info.updateTime);
		// The flag arrives as the string '4' and is read as the int 4.
		assertEquals(4, info.dtFlag);
		// The bare 5 in mainList is skipped, leaving one dt and one page.
		assertEquals(1, info.dtInfos.size());
		assertEquals(1, info.pageInfos.size());
		DTInfo dt = info.dtInfos.get(0);
		assertEquals("Heart", dt.name);
		assertEquals("io", dt.intOffId);
		assertEquals("op", dt.moduleList.get(0).perInfo);
		assertEquals("d1", info.pageInfos.get(0).dtId);
		assertEquals("a1", info.pageInfos.get(0).homeRecommendList.get(0).id);
		assertEquals(2, info.pageInfos.get(0).homeRecommendList.get(0).showPicType);
		MDSHomeCustomInfo acc = info.pageInfos.get(0).homeCustomList.get(0);
		assertEquals("acc", acc.customName);
		assertEquals(1, acc.showMode);
		assertEquals("a2", acc.articleList.get(0).id);
		// Unlike mainList, the bare 7 in homeRecommendList still yields an entry, whose id is
		// null.
		assertEquals(2, info.homeRecommendList.size());
		assertEquals(3, info.homeRecommendList.get(0).articleType);
		assertNull(info.homeRecommendList.get(1).id);
		assertEquals("p1", info.homeOfficialAccountList.get(0).id);
		assertEquals(6, info.homeCustomList.get(0).showMode);
		assertEquals(5, info.homeCustomList.get(0).articleList.get(0).showPicType);
	}

	@Test
	public void mainPageInfoWithAndWithoutVersion() throws Exception {
		answer("main/allmainpageinfo", HOME);
		Outcome<HPUHomeListInfo> o = new Outcome<>();
		new HPUGetMainPageInfo() {
			@Override protected void onSuccess(HPUHomeListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getmainInfo("tk", "u1", null, 20);
		HPUHomeListInfo info = o.await();
		JSONObject body = sent("main/allmainpageinfo");
		assertEquals(20, body.getInt("num"));
		assertFalse(body.has("updateTime") || body.has("versionNo"));
		checkHome(info);
		// officalId comes from the account's offaccId.
		assertEquals("o1", info.pageInfos.get(0).homeCustomList.get(0).officalId);
		// mainJson keeps the whole answer, envelope included, which is the shape analyseInfo
		// accepts back.
		assertEquals(123, info.mainJson.getJSONObject("data").getLong("updateTime"));

		// Without dtFlg the flag stays 0 and the rest is read.
		answer("main/allmainpageinfo", HOME.replace("'dtFlg':'4',", ""));
		Outcome<HPUHomeListInfo> v = new Outcome<>();
		new HPUGetMainPageInfo() {
			@Override protected void onSuccess(HPUHomeListInfo t) { v.success(t); }
			@Override protected void onFail(int c, String s) { v.fail(c, s); }
		}.getmainInfo("tk", "u1", "9", 20, "3.1");
		assertEquals(0, v.await().dtFlag);
		assertEquals("d1", v.value.dtInfos.get(0).id);
		assertEquals("3.1", sent("main/allmainpageinfo").getString("versionNo"));
	}

	@Test
	public void homeInfoRebuiltFromSavedAnswer() throws Exception {
		// analyseInfo takes the full envelope with code and data, the same shape kept in mainJson,
		// and yields the same tree.
		checkHome(HPUHomeListInfo.analyseInfo(new JSONObject(j("{'code':0,'data':" + HOME + "}"))));
		// An empty object gives flag 0 and empty lists rather than nulls, so callers can iterate
		// straight away.
		HPUHomeListInfo empty = HPUHomeListInfo.analyseInfo(new JSONObject());
		assertEquals(0, empty.dtFlag);
		assertEquals(0, HPUHomeListInfo.analyseInfo(new JSONObject(j("{'data':{'updateTime':5}}"))).dtFlag);
		assertTrue(empty.pageInfos.isEmpty() && empty.homeRecommendList.isEmpty());
	}

	@Test
	public void moduleListWithAndWithoutVersion() throws Exception {
		// The data is a bare array here, ending with a string where a dt object is expected.
		answer("module/list", "[{'dtName':'Heart','dtId':'d1','module':[{'id':'m1','operInfo':'op','status':2},3]},'x']");
		Outcome<List<DTInfo>> o = new Outcome<>();
		new HPUGetMoudleList() {
			@Override protected void onSuccess(List<DTInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getMoudleList("tk", "u1");
		List<DTInfo> list = o.await();
		// The two-argument form sends no versionNo. The three-argument form below adds it.
		assertFalse(sent("module/list").has("versionNo"));
		// A non-object dt entry still adds a DTInfo; a non-object module is skipped.
		assertEquals(2, list.size());
		assertEquals("Heart", list.get(0).name);
		assertEquals(1, list.get(0).moduleList.size());
		assertEquals("op", list.get(0).moduleList.get(0).perInfo);
		assertEquals(2, list.get(0).moduleList.get(0).status);
		// The DTInfo built from the string 'x' has a null id.
		assertNull(list.get(1).id);

		Outcome<List<DTInfo>> v = new Outcome<>();
		new HPUGetMoudleList() {
			@Override protected void onSuccess(List<DTInfo> t) { v.success(t); }
			@Override protected void onFail(int c, String s) { v.fail(c, s); }
		}.getMoudleList("tk", "u1", "3.1");
		v.await();
		assertEquals("3.1", sent("module/list").getString("versionNo"));
	}

	@Test
	public void myAllListByDateSplitsSeeksAndConsultations() throws Exception {
		// One answer carries two lists that fill separate fields, seekList into seekInfos and
		// cslList into cslInfos. The bare 1 among the seeks is skipped.
		answer("seek/listallselfbydate", "{'seekList':[{'id':'s1','rangeNumber':'am','chief':'a+b'},1],"
				+ "'cslList':[{'id':'c1','state':3,'chief':'a+b','curSystemTime':5}]}");
		Outcome<MyAllCslListInfo> o = new Outcome<>();
		new HPUGetMyAllListByDate() {
			@Override protected void onSuccess(MyAllCslListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getallList("tk", "2024-01-02", "d1");
		MyAllCslListInfo info = o.await();
		assertEquals("d1", sent("seek/listallselfbydate").getString("dtId"));
		assertEquals(1, info.seekInfos.size());
		// rangeNumber lands in range, and a seek's chief is decoded from "a+b" to "a b".
		assertEquals("am", info.seekInfos.get(0).range);
		assertEquals("a b", info.seekInfos.get(0).chief);
		assertEquals(3, info.cslInfos.get(0).state);
		assertEquals(5, info.cslInfos.get(0).curSystemTime);
		// cslList entries keep chief as sent.
		assertEquals("a+b", info.cslInfos.get(0).chief);
	}

	@Test
	public void myRequestListWithAndWithoutVersion() throws Exception {
		answer("seek/listselfseeks", "[{'id':'s1','rangeNumber':'pm','state':1,'chief':'a+b','cslEndTime':99}]");
		Outcome<List<CSLInfo>> o = new Outcome<>();
		new HPUGetMyRequestList() {
			@Override protected void onSuccess(List<CSLInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getmyseekslist("tk", "d1");
		// Only the first parsed entry is checked, after the body is confirmed to hold no
		// versionNo.
		CSLInfo info = o.await().get(0);
		JSONObject body = sent("seek/listselfseeks");
		assertEquals("d1", body.getString("dtId"));
		assertFalse(body.has("versionNo"));
		assertEquals("pm", info.range);
		assertEquals("a b", info.chief);
		// cslEndTime is read as a number and rangeNumber is renamed to range, as in the seek list.
		assertEquals(99, info.cslEndTime);

		Outcome<List<CSLInfo>> v = new Outcome<>();
		new HPUGetMyRequestList() {
			@Override protected void onSuccess(List<CSLInfo> t) { v.success(t); }
			@Override protected void onFail(int c, String s) { v.fail(c, s); }
		}.getmyseekslist("tk", "d1", "3.2");
		assertEquals("s1", v.await().get(0).id);
		assertEquals("3.2", sent("seek/listselfseeks").getString("versionNo"));
	}

	@Test
	public void myResponseListSendsDefaultOrGivenVersion() throws Exception {
		answer("csl/listselfcsls", "[{'id':'c1','rangeNumber':'am','responseName':'Wang','chief':'x%26y'}]");
		Outcome<List<CSLInfo>> o = new Outcome<>();
		new HPUGetMyResponseList() {
			@Override protected void onSuccess(List<CSLInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getresponselist("tk", "d1");
		CSLInfo info = o.await().get(0);
		// Unlike the request list, the two-argument form still sends a versionNo, filled with a
		// fixed default; the three-argument form replaces it.
		assertEquals("3.4.0", sent("csl/listselfcsls").getString("versionNo"));
		assertEquals("am", info.range);
		assertEquals("Wang", info.responseName);
		// chief "x%26y" is decoded to "x&y", while responseName is kept as sent.
		assertEquals("x&y", info.chief);

		Outcome<List<CSLInfo>> v = new Outcome<>();
		new HPUGetMyResponseList() {
			@Override protected void onSuccess(List<CSLInfo> t) { v.success(t); }
			@Override protected void onFail(int c, String s) { v.fail(c, s); }
		}.getresponselist("tk", "d1", "4.0");
		v.await();
		assertEquals("4.0", sent("csl/listselfcsls").getString("versionNo"));
	}

	@Test
	public void myTransferList() throws Exception {
		// The leading 2 is not an object and is skipped, leaving one transfer.
		answer("transfer/list", "[2,{'id':'t1','schedulDate':'2024-02-01','appointName':'Li','appointHosp':'H','state':'1'}]");
		Outcome<List<TFInfo>> o = new Outcome<>();
		new HPUGetMyallTfList() {
			@Override protected void onSuccess(List<TFInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getList("tk", "d1");
		List<TFInfo> list = o.await();
		// The body carries a fixed value under the key version, not versionNo.
		assertEquals("1.0.5", sent("transfer/list").getString("version"));
		assertEquals(1, list.size());
		assertEquals("t1", list.get(0).id);
		// The answer's names are mapped: schedulDate to transferSchedulDate, appointName to
		// requestName and appointHosp to requestHospital.
		assertEquals("2024-02-01", list.get(0).transferSchedulDate);
		assertEquals("Li", list.get(0).requestName);
		assertEquals("H", list.get(0).requestHospital);
	}

	@Test
	public void pdfOfConsultationAndOfTransfer() throws Exception {
		// getCslPdf and getPdf share the TFPdfInfo result but are answered on different paths,
		// each sending its id as id.
		answer("/csl/downloadpdf", "{'pdfName':'c.pdf','pdfUrl':'http://x/c.pdf'}");
		Outcome<TFPdfInfo> o = new Outcome<>();
		new HPUGetPdfUrl() {
			@Override protected void onSuccess(TFPdfInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getCslPdf("tk", "c1");
		assertEquals("http://x/c.pdf", o.await().pdfUrl);
		assertEquals("c1", sent("/csl/downloadpdf").getString("id"));

		answer("transfer/downloadpdf", "{'pdfName':'t.pdf','pdfUrl':'u'}");
		Outcome<TFPdfInfo> t = new Outcome<>();
		new HPUGetPdfUrl() {
			@Override protected void onSuccess(TFPdfInfo i) { t.success(i); }
			@Override protected void onFail(int c, String s) { t.fail(c, s); }
		}.getPdf("tk", "t1");
		assertEquals("t.pdf", t.await().pdfName);
		assertEquals("t1", sent("transfer/downloadpdf").getString("id"));
	}

	@Test
	public void organisationsWithSchedules() throws Exception {
		// The middle 2 is skipped, and the last entry has no name.
		answer("schedul/listorgs", "[{'name':'H1','id':'o1'},2,{'id':'o2'}]");
		Outcome<List<InstitutionInfo>> o = new Outcome<>();
		new HPUGetSchedulListOrgs() {
			@Override protected void onSuccess(List<InstitutionInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getSchedulList("tk", "u1", 3);
		List<InstitutionInfo> list = o.await();
		// moduleType is sent as a number, not a string.
		assertEquals(3, sent("schedul/listorgs").getInt("moduleType"));
		assertEquals(2, list.size());
		assertEquals("H1", list.get(0).name);
		// A missing name becomes an empty string.
		assertEquals("", list.get(1).name);
	}

	@Test
	public void transferDetail() throws Exception {
		// Several answer keys differ from the field names, and two fields are encoded in different
		// ways.
		answer("transfer/info", "{'patientName':'Li','rangeName':'am','transferUnionOrgId':'u9','transferDeptId':'dp',"
				+ "'transferType':2,'auditAdvice':'ok+now','chief':'a%26b'}");
		Outcome<TFdetailInfo> o = new Outcome<>();
		new HPUGetTfDetailInfo() {
			@Override protected void onSuccess(TFdetailInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getdetailInfo("tk", "t1");
		TFdetailInfo info = o.await();
		assertEquals("t1", sent("transfer/info").getString("id"));
		assertEquals("Li", info.patientName);
		// rangeName lands in rangeNumber, transferUnionOrgId in unionOrgId and transferDeptId in
		// deptId.
		assertEquals("am", info.rangeNumber);
		assertEquals("u9", info.unionOrgId);
		assertEquals("dp", info.deptId);
		assertEquals(2, info.transferType);
		// Both encodings are undone: "ok+now" becomes "ok now" and "a%26b" becomes "a&b".
		assertEquals("ok now", info.auditAdvice);
		assertEquals("a&b", info.chief);
	}

	@Test
	public void scheduleDatesComeAsSentOrNull() throws Exception {
		// The dates come back as the raw JSONArray, so a non-string entry such as the object here
		// passes through untouched.
		answer("csl/listscheduldate", "['2024-01-02',{'d':1}]");
		Outcome<JSONArray> o = new Outcome<>();
		new HPUListscheduldate() {
			@Override protected void onSuccess(JSONArray t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getListscheduldate("tk", "2024-01", "d1");
		JSONArray dates = o.await();
		assertEquals("2024-01", sent("csl/listscheduldate").getString("month"));
		assertEquals("2024-01-02", dates.getString(0));
		assertEquals(1, dates.getJSONObject(1).getInt("d"));

		answer("csl/listscheduldate", null);
		Outcome<JSONArray> none = new Outcome<>();
		new HPUListscheduldate() {
			@Override protected void onSuccess(JSONArray t) { none.success(t); }
			@Override protected void onFail(int c, String s) { none.fail(c, s); }
		}.getListscheduldate("tk", "2024-02", "d1");
		// With no data the request still succeeds, handing null rather than an empty array.
		assertNull(none.await());
	}

	@Test
	public void qrJoin() throws Exception {
		answer("union/qrjoin", "{'unionName':'U'}");
		Outcome<JSONObject> o = new Outcome<>();
		new HPUQrJoin() {
			@Override protected void onSuccess(JSONObject t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.join("tk", "q1");
		JSONObject answer = o.await();
		assertEquals("q1", sent("union/qrjoin").getString("id"));
		// The success value is the whole envelope, so the server's message sits beside data.
		assertEquals("ok", answer.getString("message"));
		assertEquals("U", answer.getJSONObject("data").getString("unionName"));
	}

	/**
	 * Each parser's empty case differs: an empty list, a filled info object, an info with null
	 * fields, or an empty list from a non-array.
	 */
	@Test
	public void missingDataGivesEmptyResults() throws Exception {
		answer("csl/listbydate", null);
		Outcome<List<DepCslInfo>> csl = new Outcome<>();
		new HPUGetListcslsBydate() {
			@Override protected void onSuccess(List<DepCslInfo> t) { csl.success(t); }
			@Override protected void onFail(int c, String s) { csl.fail(c, s); }
		}.getcsllist("tk", "2024-01-02", "d1");
		assertTrue(csl.await().isEmpty());

		answer("main/allmainpageinfo", null);
		Outcome<HPUHomeListInfo> home = new Outcome<>();
		new HPUGetMainPageInfo() {
			@Override protected void onSuccess(HPUHomeListInfo t) { home.success(t); }
			@Override protected void onFail(int c, String s) { home.fail(c, s); }
		}.getmainInfo("tk", "u1", "0", 1);
		HPUHomeListInfo info = home.await();
		assertEquals("ok", info.mainJson.getString("message"));
		// With no data the home info is still built: mainJson holds the envelope and every list is
		// empty.
		assertTrue(info.dtInfos.isEmpty() && info.homeCustomList.isEmpty());

		answer("transfer/downloadpdf", null);
		Outcome<TFPdfInfo> pdf = new Outcome<>();
		new HPUGetPdfUrl() {
			@Override protected void onSuccess(TFPdfInfo t) { pdf.success(t); }
			@Override protected void onFail(int c, String s) { pdf.fail(c, s); }
		}.getPdf("tk", "t1");
		// A missing payload still yields a TFPdfInfo, just with a null pdfUrl.
		assertNull(pdf.await().pdfUrl);

		// An object where an array is expected gives an empty list, not a failure.
		answer("seek/listselfseeks", "{}");
		Outcome<List<CSLInfo>> seeks = new Outcome<>();
		new HPUGetMyRequestList() {
			@Override protected void onSuccess(List<CSLInfo> t) { seeks.success(t); }
			@Override protected void onFail(int c, String s) { seeks.fail(c, s); }
		}.getmyseekslist("tk", "d1");
		assertTrue(seeks.await().isEmpty());
	}

	/**
	 * Each type gets one doctor of its own, so assertSame on docs shows exactly which type a
	 * look-up returned.
	 */
	private static TFRangeType type(String id, String flag) {
		TFRangeType t = new TFRangeType();
		t.id = id;
		t.rangeFlg = flag;
		t.docs.add(new TFDoctorInfo());
		return t;
	}

	private static TFdepSchedulInfo dep(String id, TFRangeType... types) {
		TFdepSchedulInfo d = new TFdepSchedulInfo();
		d.id = id;
		// Prefixing the id with "n" makes the copied name checkable in the flag look-up.
		d.name = "n" + id;
		d.types.addAll(Arrays.asList(types));
		return d;
	}

	@Test
	public void scheduleLookUpsLastMatchWins() {
		// t5 reuses the id t1 under department d2, and two separate departments both use the id
		// d1, so every look-up has more than one candidate.
		TFRangeType t1 = type("t1", "am"), t2 = type("t2", "am"), t3 = type("t3", "pm"), t4 = type("t4", "pm"), t5 = type("t1", "pm");
		TFSchedInfo sched = new TFSchedInfo();
		sched.mList.add(dep("d1", t1, t2));
		sched.mList.add(dep("d1", t3, t4));
		sched.mList.add(dep("d2", t5));

		// Only the last d1 department's types are returned; the two d1 entries are not merged.
		assertEquals(Arrays.asList(t3, t4), sched.getRangeTypesById("d1"));
		assertTrue(sched.getRangeTypesById("x").isEmpty());
		// A doctor look-up matches range type ids across all departments, and the later t5 wins
		// over t1.
		assertSame(t5.docs, sched.getDoctorInfosById("t1"));
		// No match gives an empty list, not null.
		assertTrue(sched.getDoctorInfosById("x").isEmpty());

		// Each matching type becomes its own one-type entry.
		TFSchedInfo am = sched.getSchedInfoByRangeFlag("am");
		// t1 and t2 come from the first d1 and each get a copy of that department.
		assertEquals(2, am.mList.size());
		assertEquals("nd1", am.mList.get(1).name);
		assertEquals(Arrays.asList(t1), am.mList.get(0).types);
		assertEquals(Arrays.asList(t2), am.mList.get(1).types);
		// The result carries no section infos even though the list is filled.
		assertTrue(am.sectionInfos.isEmpty());
		assertTrue(sched.getSchedInfoByRangeFlag("x").mList.isEmpty());

		// The department is picked first (the last d1), then the flag within it.
		assertSame(t4.docs, sched.getDoctorsByRangeFlag("pm", "d1"));
		// The am types exist only in the first d1, which the search never reaches, so the result
		// is empty.
		assertTrue(sched.getDoctorsByRangeFlag("am", "d1").isEmpty());
		assertTrue(sched.getDoctorsByRangeFlag("pm", "x").isEmpty());
	}
}
