/*
 * Exercises the teacher-side and contact request classes of the spt center against a local fake
 * server. Each test queues a canned JSON reply for one path with server.ok, then runs a request
 * through an anonymous subclass whose onSuccess and onFail forward into an Outcome. It blocks on
 * await, then uses server.sent to check the parameters the request carried and join to compare the
 * parsed fields as one pipe-separated string. Stray 0 items inside reply arrays check how each
 * parser treats entries that are not objects.
 */
package cn.obvolor.datacenter.sptcenter;

import static cn.obvolor.datacenter.sptcenter.SptStudentTest.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.sptcenter.SptStudentTest.Spt;
import cn.obvolor.datacenter.sptcenter.data.*;
import cn.obvolor.datacenter.sptcenter.data.template.*;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher/ and other/ calls of the spt center. */
@RunWith(RobolectricTestRunner.class)
public class SptTeacherTest {
	/**
	 * A new fake server is built before every test and stopped after it, so replies queued by one
	 * test cannot answer another.
	 */
	private Spt server;

	@Before
	public void start() throws Exception {
		server = new Spt();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void courseAuditProcessList() throws Exception {
		// The trailing 0 is not an object, yet the list is expected to hold a second entry whose
		// courseid joins as empty, so the parser keeps a blank placeholder instead of skipping it.
		server.ok("teacher/getAllAuditNum", "[{'subjectId':'s1','subjectName':'S','finishedAudit':3},0]");
		Outcome<List<SPTCourseAuditProcessInfo>> o = new Outcome<>();
		new SPTGetAllCourseAuditProcessList() {
			@Override protected void onSuccess(List<SPTCourseAuditProcessInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getProcessList("b1", "tk", "lt");
		List<SPTCourseAuditProcessInfo> r = o.await();
		// Checks the request against name/value pairs in order, here baseId, token and logTypeId.
		server.sent("baseId", "b1", "token", "tk", "logTypeId", "lt");
		// finishedAudit lands in finishedCount, and the fourth field comes from the placeholder
		// entry.
		assertEquals("s1|S|3|", join(r.get(0).courseid, r.get(0).courseName, r.get(0).finishedCount, r.get(1).courseid));
	}

	@Test
	public void anyCourseProcess() throws Exception {
		// The top-level counts cross over: needFinish 9 fills totalCount and allFinish 4 fills
		// finishedCount, as the expected "9|4|..." shows.
		server.ok("teacher/getRateOfSubject", "{'allFinish':4,'needFinish':9,'detail':[{'logNormId':'l1','logNormName':'L','allFinish':2,'needFinish':5}]}");
		Outcome<SPTAnyCourseProcessInfo> o = new Outcome<>();
		new SPTGetAnyCourseProcess() {
			@Override protected void onSuccess(SPTAnyCourseProcessInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getAnyCourseProcess("s1", "b1", "tk");
		SPTAnyCourseProcessInfo r = o.await();
		server.sent("subjectId", "s1", "baseId", "b1", "token", "tk");
		SPTCourseProcessInfo d = r.courseProcessInfos.get(0);
		// Each detail item maps logNormId to courseid and logNormName to courseName, with
		// allFinish 2 and needFinish 5 keeping their own order.
		assertEquals("9|4|l1|L|2|5", join(r.totalCount, r.finishedCount, d.courseid, d.courseName, d.finishedCount, d.totalNeedCount));
	}

	/**
	 * One reply body serves both the clinical and the disease endpoints, whose tests expect
	 * identical parsing.
	 */
	private static final String AUDITED = "{'subjectId':'s1','subjectName':'S','auditNum':3,'needLogs':9,"
			+ "'logs':[{'id':'l1','logId':'x','logName':'L','patient':'P','name':'N','nowAudit':'R','state':'2','lastTime':'T'}]}";

	@Test
	public void clinicalAuditLogList() throws Exception {
		server.ok("teacher/getAuditedLogsOfClinical", AUDITED);
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetClinicalAuditLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getClinicalAuditLogList("b1", "tk", "s1", "n1");
		SPTNoramlLogListInfo r = o.await();
		// The user is passed as the nube parameter, after baseId, token and subjectId.
		server.sent("baseId", "b1", "token", "tk", "subjectId", "s1", "nube", "n1");
		SPTCourseProcessInfo p = r.courseProcessInfo;
		SPTNoramlInfo l = r.noramlInfos.get(0);
		assertEquals("s1|S|3|", join(p.courseid, p.courseName, p.finishedCount, p.totalNeedCount));
		// The expected l1 shows logId is read from the reply's id key, not its logId key x;
		// logName fills diseaseName, nowAudit fills roleName and lastTime fills auditTime.
		assertEquals("l1|L|P|N|R|2|T", join(l.logId, l.diseaseName, l.patientName, l.studentName, l.roleName, l.logStaus, l.auditTime));
	}

	@Test
	public void diseaseAuditLogList() throws Exception {
		server.ok("teacher/getAuditedLogsOfDisease", AUDITED);
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetDiseaseAuditLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getDiseaseAuditLogList("b1", "tk", "s1", "n1");
		SPTNoramlLogListInfo r = o.await();
		server.sent("baseId", "b1", "token", "tk", "subjectId", "s1", "nube", "n1");
		SPTCourseProcessInfo p = r.courseProcessInfo;
		SPTNoramlInfo l = r.noramlInfos.get(0);
		assertEquals("s1|S|3|", join(p.courseid, p.courseName, p.finishedCount, p.totalNeedCount));
		assertEquals("l1|L|P|N|R|2|T", join(l.logId, l.diseaseName, l.patientName, l.studentName, l.roleName, l.logStaus, l.auditTime));
	}

	@Test
	public void logAuditTemplateSingleAndBatch() throws Exception {
		// The same body answers both the single and the batch template calls, and its trailing 0
		// again yields a placeholder entry.
		String data = "{'auditTempId':'a1','detail':[{'tempKeyId':'k1','tempKeyType':'2','tempKeyName':'K','defaultValue':'d','showName':'s','tempKeyTip':'tp','tempKeyValue':'v'},0]}";
		server.ok("teacher/getAuditContentTemplate", data);
		Outcome<SPTTemplateWaitAuditInfo> o = new Outcome<>();
		new SPTGetLogAuditTemplate() {
			@Override protected void onSuccess(SPTTemplateWaitAuditInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getLogAuditTemplate("tk", "l1");
		SPTTemplateWaitAuditInfo r = o.await();
		// Exactly two parameters are expected, so the single call sends no isBatch flag.
		assertEquals(2, server.sent("token", "tk", "logId", "l1").length());
		SPTTemplateAuditInfo a = r.auditInfos.get(0);
		assertEquals("a1|k1|2|K|d|s|tp|v", join(r.auditTempId, a.templateAuditId, a.templateAuditType, a.templateAuditName,
				a.templateAuditDefaultValue, a.showName, a.tempKeyTip, a.temlateAuditValue));
		// Two entries: the parsed template key plus the placeholder from the 0.
		assertEquals(2, r.auditInfos.size());

		// The batch call goes to its own path on the same request class, through
		// getBatchLogAuditTemplate.
		server.ok("teacher/batchGetAuditContentTemplate", data);
		Outcome<SPTTemplateWaitAuditInfo> batch = new Outcome<>();
		new SPTGetLogAuditTemplate() {
			@Override protected void onSuccess(SPTTemplateWaitAuditInfo t) { batch.success(t); }
			@Override protected void onFail(int c, String s) { batch.fail(c, s); }
		}.getBatchLogAuditTemplate("tk", "l1,l2", "1");
		assertEquals("k1", batch.await().auditInfos.get(0).templateAuditId);
		// The comma-joined log ids and the isBatch value "1" are sent as given.
		server.sent("token", "tk", "logId", "l1,l2", "isBatch", "1");
	}

	@Test
	public void otherTaskAuditLogList() throws Exception {
		// Other-task replies identify the task by logTypeId and logTypeName instead of subjectId
		// and subjectName, and their logs carry no patient key.
		server.ok("teacher/getAuditedLogsOfOther", "{'logTypeId':'lt','logTypeName':'O','auditNum':3,'needLogs':9,"
				+ "'logs':[{'id':'l1','logId':'x','logName':'L','name':'N','nowAudit':'R','state':'2','lastTime':'T'},0]}");
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetOtherTaskAuditLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getOtherTakAuditLogList("tk", "b1", "lt", "n1");
		SPTNoramlLogListInfo r = o.await();
		server.sent("token", "tk", "baseId", "b1", "logTypeId", "lt", "nube", "n1");
		SPTTaskProcessInfo p = r.taskProcessInfo;
		SPTNoramlInfo l = r.noramlInfos.get(0);
		// logTypeId fills taskType, logTypeName fills taskName and auditNum fills finishedCount.
		assertEquals("lt|O|3|", join(p.taskType, p.taskName, p.finishedCount, p.totalNeedCount));
		// patientName is left out of the check because the reply's logs have no patient value.
		assertEquals("l1|L|N|R|2|T", join(l.logId, l.diseaseName, l.studentName, l.roleName, l.logStaus, l.auditTime));
		assertEquals(2, r.noramlInfos.size());
	}

	@Test
	public void otherTaskAuditProcessList() throws Exception {
		server.ok("teacher/getOtherAuditNum", "[{'logTypeId':'lt','logTypeName':'O','finishedAudit':3}]");
		Outcome<List<SPTTaskAuditProcessInfo>> o = new Outcome<>();
		new SPTGetOtherTaskAuditProcessList() {
			@Override protected void onSuccess(List<SPTTaskAuditProcessInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getOtherAuditProcessList("tk", "b1");
		SPTTaskAuditProcessInfo r = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1");
		// Unlike the course list, finishedAudit here fills totalCount.
		assertEquals("lt|O|3", join(r.taskType, r.taskName, r.totalCount));
	}

	@Test
	public void contactsAsyncSendStringTimeAndSyncANumber() throws Exception {
		// The reply gives updateTime as a number, 7, while the async request sends it as a string.
		server.ok("other/getMailList", "{'updateTime':7,'results':[{'baseId':'b1','baseName':'B','associationName':'A',"
				+ "'users':[{'name':'U','nube':'n1','head_url':'h','hosp_name':'H','role_bid':'rb','mobile':'m'},0]}]}");
		Outcome<SPTContact> o = new Outcome<>();
		new SPTGetSptContacts() {
			@Override protected void onSuccess(SPTContact t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getSptContacts("tk", "5");
		SPTContact r = o.await();
		// The async variant sends the update time string unchanged, so "5" comes back as "5".
		assertEquals("5", server.sent("token", "tk").get("updateTime"));
		SPTContactInfo c = r.contactInfos.get(0);
		SPTContactUserInfo u = c.userInfos.get(0);
		assertEquals("7|b1|B|A|U|n1|h|H|rb|m", join(r.updateTime, c.baseId, c.baseName, c.associationName, u.name, u.nube, u.headUrl, u.hospName, u.roleBid, u.mobile));
		assertEquals(2, c.userInfos.size());

		// The sync variant returns the parsed contact directly with no callbacks, and no new reply
		// is queued, so it relies on the mail-list reply registered above answering again.
		assertEquals("H", new SPTGetSptContacts().getSptContactSync("tk", 6L).contactInfos.get(0).userInfos.get(0).hospName);
		// Expecting the int 6 rather than "6" shows the long argument is sent as an unquoted
		// number.
		assertEquals(6, server.sent("token", "tk").get("updateTime"));
	}

	@Test
	public void teacherDetail() throws Exception {
		// The reply key tainMajor is the one expected to fill trainMajor.
		server.ok("teacher/getIndexForTeacher", "{'auditingNum':1,'auditedNum':2,'name':'T','sex':'f','role':'R','trainBase':'B','tainMajor':'M','headurl':'h',"
				+ "'students':[{'headUrl':'sh','name':'S','dept':'D','logRate':'50','nube':'n2','baseId':'b2'},0]}");
		Outcome<SPTTeacherInfo> o = new Outcome<>();
		new SPTGetTeacherDetail() {
			@Override protected void onSuccess(SPTTeacherInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getTeacherDetail("tk", "n1", "b1");
		SPTTeacherInfo r = o.await();
		server.sent("token", "tk", "nube", "n1", "baseId", "b1");
		assertEquals("1|2|T|f|R|B|M|h", join(r.auditingNum, r.auditedNum, r.name, r.sex, r.role, r.trainBase, r.trainMajor, r.headUrl));
		StudentInfo s = r.students.get(0);
		assertEquals("sh|S|D|50|n2|b2", join(s.headUrl, s.name, s.dept, s.logRate, s.nube, s.baseId));
		// Two students: the parsed one plus the placeholder from the trailing 0.
		assertEquals(2, r.students.size());
		// dataJson keeps the raw reply, so the teacher name sits under its data wrapper.
		assertEquals("T", r.dataJson.getJSONObject("data").getString("name"));
	}

	@Test
	public void userInfo() throws Exception {
		server.ok("other/getStudentInfo", "{'num':'3','trainDate':'d','bases':[{'baseId':'b1','baseName':'B'}]}");
		Outcome<SPTUserInfo> o = new Outcome<>();
		new SPTGetUserInfo() {
			@Override protected void onSuccess(SPTUserInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getUserInfo("tk", "n1");
		SPTUserInfo r = o.await();
		server.sent("token", "tk", "nube", "n1");
		assertEquals("3|d|b1|B", join(r.num, r.trainDate, r.baseInfos.get(0).baseId, r.baseInfos.get(0).baseName));
	}

	@Test
	public void waitingAuditLogList() throws Exception {
		// auditState fills isChecked, logName fills diseaseName, taskTime fills auditTime and
		// rotateSubject fills departName.
		server.ok("teacher/getMyTasks", "[{'auditState':'1','nowAudit':'R','patient':'P','logName':'L','student':'S','taskTime':'t','logId':'l1','logTypeId':'lt','rotateSubject':'D'}]");
		Outcome<List<SPTNoramlInfo>> o = new Outcome<>();
		new SPTGetWaittingAuditLogList() {
			@Override protected void onSuccess(List<SPTNoramlInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getWaitingAuditLogList("tk", "b1");
		SPTNoramlInfo l = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1");
		assertEquals("1|R|P|L|S|t|l1|lt|D", join(l.isChecked, l.nowAudit, l.patientName, l.diseaseName, l.studentName, l.auditTime, l.logId, l.taskType, l.departName));
	}

	/**
	 * Builds the audit shared by both submit tests: one filled entry followed by a null entry, to
	 * show how nulls are serialized.
	 */
	private SPTTemplateWaitAuditInfo audit() {
		SPTTemplateWaitAuditInfo info = new SPTTemplateWaitAuditInfo();
		info.logId = "l1";
		info.auditTempId = "a1";
		SPTTemplateAuditInfo a = new SPTTemplateAuditInfo();
		a.templateAuditId = "k1";
		a.tempKeyTip = "tp";
		a.temlateAuditValue = "v";
		info.auditInfos.add(a);
		info.auditInfos.add(null);
		return info;
	}

	@Test
	public void submitAuditSingleAndBatch() throws Exception {
		server.ok("teacher/submitAudit", "{'ok':1}");
		Outcome<JSONObject> o = new Outcome<>();
		new SPTSubmitAudit() {
			@Override protected void onSuccess(JSONObject t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.submitAudit("tk", audit());
		// onSuccess receives the whole reply, so the server's ok value is read under data.
		assertEquals(1, o.await().getJSONObject("data").getInt("ok"));
		// The request body nests logId, auditTempId and auditDetail under data beside the token.
		JSONObject data = server.sent("token", "tk").getJSONObject("data");
		JSONObject detail = data.getJSONArray("auditDetail").getJSONObject(0);
		// tempKeyTip is sent under the key tip, while templateAuditId and temlateAuditValue go out
		// as tempKeyId and tempKeyValue.
		assertEquals("l1|a1|k1|tp|v", join(data.getString("logId"), data.getString("auditTempId"),
				detail.getString("tempKeyId"), detail.getString("tip"), detail.getString("tempKeyValue")));
		// A null entry is sent as an empty object.
		assertEquals(0, data.getJSONArray("auditDetail").getJSONObject(1).length());

		server.ok("teacher/batchSubmitAudit", "{'ok':2}");
		Outcome<JSONObject> batch = new Outcome<>();
		new SPTSubmitAudit() {
			@Override protected void onSuccess(JSONObject t) { batch.success(t); }
			@Override protected void onFail(int c, String s) { batch.fail(c, s); }
		}.submitBatchAudit("tk", audit());
		assertEquals(2, batch.await().getJSONObject("data").getInt("ok"));
		data = server.sent("token", "tk").getJSONObject("data");
		// The batch body names the ids logIds, and the next check shows it sends no logId key.
		assertEquals("l1|k1", join(data.getString("logIds"), data.getJSONArray("auditDetail").getJSONObject(0).getString("tempKeyId")));
		assertTrue(!data.has("logId"));
	}

	@Test
	public void missingDataOrAuditGivesDefaults() throws Exception {
		// A reply whose data is null should still reach onSuccess with a usable, empty result.
		server.ok("teacher/getRateOfSubject", "null");
		Outcome<SPTAnyCourseProcessInfo> o = new Outcome<>();
		new SPTGetAnyCourseProcess() {
			@Override protected void onSuccess(SPTAnyCourseProcessInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getAnyCourseProcess("s1", "b1", "tk");
		SPTAnyCourseProcessInfo r = o.await();
		// Both counts join as empty and the list is empty rather than null, so callers can iterate
		// it.
		assertEquals("|", join(r.totalCount, r.finishedCount));
		assertTrue(r.courseProcessInfos.isEmpty());

		server.ok("teacher/submitAudit", "null");
		Outcome<JSONObject> audit = new Outcome<>();
		new SPTSubmitAudit() {
			@Override protected void onSuccess(JSONObject t) { audit.success(t); }
			@Override protected void onFail(int c, String s) { audit.fail(c, s); }
		}.submitAudit("tk", null);
		audit.await();
		// With no audit given, data is sent as an empty object.
		assertEquals(0, server.sent("token", "tk").getJSONObject("data").length());
	}
}
