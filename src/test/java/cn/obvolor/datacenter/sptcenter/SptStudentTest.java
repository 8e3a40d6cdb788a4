/*
 * Tests each student/ request of the spt center. Every test registers an answer under
 * /spt/student/..., sends the request through an anonymous subclass whose callbacks feed an
 * Outcome, then checks the request body and the parsed object. Spt wraps TestServer so that ok
 * remembers the path and sent checks that path plus key/value pairs in the body. join glues field
 * values with | so that one assertEquals compares many fields, and an empty slot shows a field
 * that came back as an empty string. Many answers hold a non-object entry such as 0, to show which
 * parsers keep a placeholder entry and which drop it.
 */
package cn.obvolor.datacenter.sptcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.hpucenter.data.TFPdfInfo;
import cn.obvolor.datacenter.sptcenter.data.*;
import cn.obvolor.datacenter.sptcenter.data.template.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student/ calls of the spt center. */
@RunWith(RobolectricTestRunner.class)
public class SptStudentTest {
	private Spt server;

	/** The test server with the spt center's answer envelope and a check of the last request. */
	static class Spt extends TestServer {
		/**
		 * Set by ok and read by sent, so a call to sent checks the path of the most recent ok in
		 * the same test.
		 */
		private String expected;

		/**
		 * The inherited constructor is called implicitly, which is why this one declares
		 * IOException.
		 */
		Spt() throws IOException {
		}

		/** Answers /spt/path with {code:0,data}; ' stands for " in data. */
		@Override
		public TestServer ok(String path, String data) {
			expected = "/spt/" + path;
			return super.ok(expected, data);
		}

		/** Checks the path of the last request and these key/value pairs of its body. */
		JSONObject sent(String... keyValues) throws JSONException {
			// super.sent checks the remembered path and returns the body. The arguments are read
			// in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
			// last key.
			JSONObject sent = super.sent(expected);
			for (int i = 0; i < keyValues.length; i += 2) {
				// optString gives an empty string for a missing key. The key is used as the assert
				// message, so a failure names the field.
				assertEquals(keyValues[i], keyValues[i + 1], sent.optString(keyValues[i]));
			}
			return sent;
		}
	}

	/**
	 * String.join turns a null element into the text "null", so an empty slot in an expected
	 * string means an empty string, not null. For example, join("s1", "S", "") gives "s1|S|".
	 */
	static String join(String... values) {
		return String.join("|", values);
	}

	@Before
	public void start() throws Exception {
		server = new Spt();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void courseProcessList() throws Exception {
		// finishedLogs and needLogs map to finishedCount and totalNeedCount.
		server.ok("student/getScheduleOfAllSubject", "[{'subjectId':'s1','subjectName':'S','finishedLogs':2,'needLogs':5}]");
		Outcome<List<SPTCourseProcessInfo>> o = new Outcome<>();
		new SPTGetAllCourseProcessList() {
			@Override protected void onSuccess(List<SPTCourseProcessInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getCourseProcessList("b1", "tk", "lt");
		SPTCourseProcessInfo r = o.await().get(0);
		server.sent("baseId", "b1", "token", "tk", "logTypeId", "lt");
		assertEquals("s1|S|2|5", join(r.courseid, r.courseName, r.finishedCount, r.totalNeedCount));
	}

	@Test
	public void allCoursesKeepNonObjectEntries() throws Exception {
		// The non-object 0 still yields a course, with an empty courseId, which shows as the
		// trailing empty slot.
		server.ok("student/getSubjectByInstitute", "[{'subjectId':'s1','subjectName':'S'},0]");
		Outcome<List<SPTCourseInfo>> o = new Outcome<>();
		new SPTGetAllCourses() {
			@Override protected void onSuccess(List<SPTCourseInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getAllCourses("tk", "b1");
		List<SPTCourseInfo> r = o.await();
		server.sent("token", "tk", "baseId", "b1");
		assertEquals("s1|S|", join(r.get(0).courseId, r.get(0).courseName, r.get(1).courseId));
	}

	@Test
	public void baseList() throws Exception {
		server.ok("student/getBase", "[{'baseId':'b1','baseName':'B','showName':'SB'}]");
		Outcome<List<SPTBaseInfo>> o = new Outcome<>();
		new SPTGetBaseList() {
			@Override protected void onSuccess(List<SPTBaseInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getBaseList("tk");
		SPTBaseInfo r = o.await().get(0);
		// The body carries the token and nothing else, so it has exactly one key.
		assertEquals(1, server.sent("token", "tk").length());
		assertEquals("b1|B|SB", join(r.baseId, r.baseName, r.showName));
	}

	@Test
	public void clinicalList() throws Exception {
		// Inside logs, the non-object 0 keeps its place, giving two clinicalInfos. The second
		// subject has no logs and gets an empty list instead of null.
		server.ok("student/getCilnicals", "[{'subjectId':'s1','subjectName':'S','logs':[{'logStandardId':'c1','logStandardName':'C'},0]},{'subjectId':'s2'}]");
		Outcome<List<SPTClinicalListInfo>> o = new Outcome<>();
		new SPTGetClinicalList() {
			@Override protected void onSuccess(List<SPTClinicalListInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getClinicalList("b1", "tk");
		List<SPTClinicalListInfo> r = o.await();
		server.sent("baseId", "b1", "token", "tk");
		SPTClinicalInfo c = r.get(0).clinicalInfos.get(0);
		assertEquals("s1|S|c1|C|s2", join(r.get(0).courseId, r.get(0).courseName, c.clinicalId, c.clinicalName, r.get(1).courseId));
		assertEquals(2, r.get(0).clinicalInfos.size());
		assertTrue(r.get(1).clinicalInfos.isEmpty());
	}

	/**
	 * Shared by the clinical and disease log tests. logName maps to diseaseName, state to
	 * logStaus, nowAudit to roleName and lastTime to auditTime. logId comes from the logId key,
	 * not from id.
	 */
	private static final String LOGS = "{'subjectId':'s1','subjectName':'S','finishedLogs':1,'needLogs':3,"
			+ "'logs':[{'logId':'l1','id':'x','logName':'L','patient':'P','state':'2','nowAudit':'R','lastTime':'T','name':'N'}]}";

	@Test
	public void clinicalLogList() throws Exception {
		server.ok("student/getLogsNumOfClinical", LOGS);
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetClinicalLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getClinicalLogList("b1", "tk", "s1", "n1");
		SPTNoramlLogListInfo r = o.await();
		server.sent("baseId", "b1", "token", "tk", "subjectId", "s1", "nube", "n1");
		SPTCourseProcessInfo p = r.courseProcessInfo;
		SPTNoramlInfo l = r.noramlInfos.get(0);
		assertEquals("s1|S|1|3", join(p.courseid, p.courseName, p.finishedCount, p.totalNeedCount));
		// The clinical parse leaves studentName empty even though the log has a name, which is the
		// trailing empty slot.
		assertEquals("l1|L|P|2|R|T|", join(l.logId, l.diseaseName, l.patientName, l.logStaus, l.roleName, l.auditTime, l.studentName));
	}

	@Test
	public void diseaseLogList() throws Exception {
		server.ok("student/getLogsNumOfDisease", LOGS);
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetDiseaseLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getDiseaseLogList("tk", "b1", "s1", "n1");
		SPTNoramlLogListInfo r = o.await();
		server.sent("token", "tk", "baseId", "b1", "subjectId", "s1", "nube", "n1");
		SPTNoramlInfo l = r.noramlInfos.get(0);
		assertEquals("s1|1|3", join(r.courseProcessInfo.courseid, r.courseProcessInfo.finishedCount, r.courseProcessInfo.totalNeedCount));
		// The disease parse gives the same log fields from the same answer, and its course
		// progress still reads subjectId, finishedLogs and needLogs.
		assertEquals("l1|L|P|2|R|T", join(l.logId, l.diseaseName, l.patientName, l.logStaus, l.roleName, l.auditTime));
	}

	@Test
	public void detailProcess() throws Exception {
		// logDesc becomes timeEvent and state becomes processStaus. The trailing 0 still yields a
		// second entry.
		server.ok("student/getStudyInfo", "[{'trainStart':'a','trainEnd':'b','logDesc':'e','state':'1','logDetail':[{'detail':'d'}]},0]");
		Outcome<List<SPTProcessInfo>> o = new Outcome<>();
		new SPTGetDetailProcess() {
			@Override protected void onSuccess(List<SPTProcessInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getDetailProcess("b1", "tk");
		List<SPTProcessInfo> r = o.await();
		server.sent("baseId", "b1", "token", "tk");
		SPTProcessInfo p = r.get(0);
		assertEquals("a|b|e|1|d", join(p.trainStart, p.trainEnd, p.timeEvent, p.processStaus, p.detailProcessInfos.get(0).detailDesc));
		assertEquals(2, r.size());
	}

	@Test
	public void diseaseList() throws Exception {
		// The non-object log 0 gives a disease with an empty id. The logId x in the first log is
		// not read as diseaseId.
		server.ok("student/getDiseases", "[{'subjectId':'s1','subjectName':'S','logs':[{'logStandardId':'d1','logStandardName':'D','logId':'x'},0]}]");
		Outcome<List<SPTDiseaseListInfo>> o = new Outcome<>();
		new SPTGetDiseaselist() {
			@Override protected void onSuccess(List<SPTDiseaseListInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getDiseaseList("b1", "tk");
		SPTDiseaseListInfo r = o.await().get(0);
		server.sent("baseId", "b1", "token", "tk");
		SPTDiseaseInfo d = r.diseaseInfos.get(0);
		assertEquals("s1|S|d1|D|", join(r.courseId, r.courseName, d.diseaseId, d.diseaseName, r.diseaseInfos.get(1).diseaseId));
	}

	@Test
	public void logDetailAsyncAndSync() throws Exception {
		// auditState fills staus, baseInfo fills baseInfos, logContent fills patientInfos and
		// audits fills auditInfos. finalState becomes totalStatus.
		server.ok("student/getLogDetail", "{'logType':'1','finalState':'2','crossFlg':'0','auditState':[{'roleName':'R','state':'1','isMyTask':true}],"
				+ "'baseInfo':[{'nube':'n1','tempKeyId':'k1','tip':'tp','tempKeyValue':'v'}],'logContent':[{'nube':'n2','tempKeyId':'k2','tip':'tq'}],"
				+ "'audits':[{'roleId':'r1','nube':'n3','selectUser':[{'userId':'u1','userName':'U','dept':'D'}],'auditContent':[{'tempKeyId':'k3','valid':'1'}]},0]}");
		Outcome<SPTLogDetailInfo> o = new Outcome<>();
		new SPTGetLogDetail() {
			@Override protected void onSuccess(SPTLogDetailInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getLogDetail("tk", "l1");
		SPTLogDetailInfo r = o.await();
		server.sent("token", "tk", "logId", "l1");
		assertEquals("1|2|0|R|1|true", join(r.logType, r.totalStatus, r.crossFlg, r.staus.get(0).roleName, r.staus.get(0).auditStaus, r.staus.get(0).isMyTask));
		SPTTemplateBaseInfo base = r.baseInfos.get(0);
		SPTTemplateBaseInfo content = r.patientInfos.get(0);
		// Only baseInfo entries read nube; both read the tip from "tip".
		assertEquals("n1|k1|tp|v||k2|tq", join(base.nube, base.templateId, base.tempKeyTip, base.templateValue, content.nube, content.templateId, content.tempKeyTip));
		SPTAuditDetailInfo audit = r.auditInfos.get(0);
		SPTTemplateOptionalInfo user = audit.optionalInfos.get(0);
		// selectUser entries map userId, userName and dept to optionalId, optialName and
		// optionalDepart. auditContent entries give templateAuditId and valid.
		assertEquals("r1|n3|u1|U|D|k3|1", join(audit.auditRoleId, audit.nube, user.optionalId, user.optialName, user.optionalDepart,
				audit.auditInfos.get(0).templateAuditId, audit.auditInfos.get(0).valid));
		// A non-object audit still adds an empty entry.
		assertEquals(2, r.auditInfos.size());
		assertTrue(r.auditInfos.get(1).optionalInfos.isEmpty() && r.auditInfos.get(1).auditInfos.isEmpty());

		// getLogDetailSyn runs on a plain instance with no callbacks and returns the parse of the
		// same registered answer directly.
		assertEquals("k1", new SPTGetLogDetail().getLogDetailSyn("tk", "l2").baseInfos.get(0).templateId);
		server.sent("token", "tk", "logId", "l2");
	}

	@Test
	public void logTemplateSkipsNullTempsButKeepsNullAudits() throws Exception {
		// temps starts with a null that is skipped, so only one base entry results. The null in
		// audits still becomes an audit with an empty templateAuditId, and the non-object 0 in
		// selectUser keeps a place too.
		server.ok("student/getLogTemplate", "{'temps':[null,{'tempKeyId':'k1','tempKeyType':'2','tip':'tp','tempKeyValue':'v'}],"
				+ "'audits':[null,{'roleBid':'r1','tempKeyId':'k2','defaultValue':'d','tip':'tq','selectUser':[{'userId':'u1','userName':'U','dept':'D'},0]}]}");
		Outcome<SPTTemplateInfo> o = new Outcome<>();
		new SPTGetLogTemplate() {
			@Override protected void onSuccess(SPTTemplateInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getLogTemplate("tk", "lt", "b1", "l1", "d1");
		SPTTemplateInfo r = o.await();
		// The arguments run token, logTypeId, baseId, logStandardId, deptId, which is a different
		// order from the body keys checked here.
		server.sent("token", "tk", "logTypeId", "lt", "logStandardId", "l1", "baseId", "b1", "deptId", "d1");
		assertEquals(1, r.baseInfos.size());
		SPTTemplateBaseInfo base = r.baseInfos.get(0);
		// tempKeyType maps to templateType, tip to tempKeyTip and tempKeyValue to templateValue.
		assertEquals("k1|2|tp|v", join(base.templateId, base.templateType, base.tempKeyTip, base.templateValue));
		assertEquals(2, r.auditInfos.size());
		assertEquals("", r.auditInfos.get(0).templateAuditId);
		SPTTemplateAuditInfo audit = r.auditInfos.get(1);
		// roleBid maps to roleBussinessId and defaultValue to defaultId. The selected users map as
		// in the log detail.
		assertEquals("r1|k2|d|tq|u1|U|D", join(audit.roleBussinessId, audit.templateAuditId, audit.defaultId, audit.tempKeyTip,
				audit.optionalInfos.get(0).optionalId, audit.optionalInfos.get(0).optialName, audit.optionalInfos.get(0).optionalDepart));
		assertEquals(2, audit.optionalInfos.size());
	}

	@Test
	public void notificationList() throws Exception {
		server.ok("student/getNoticeInfo", "[{'id':'i1','title':'T','content':'C','descp':'D','publisher':'P','noticeFlg':'1','publishTime':'t'}]");
		Outcome<List<SPTNotificationInfo>> o = new Outcome<>();
		new SPTGetNotficationList() {
			@Override protected void onSuccess(List<SPTNotificationInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getNotficationList("tk", "b1");
		SPTNotificationInfo n = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1");
		// descp maps to notifIntr and noticeFlg to notifFlg.
		assertEquals("i1|T|C|D|P|1|t", join(n.notifId, n.notifTitle, n.notifContent, n.notifIntr, n.notifPublisher, n.notifFlg, n.publishTime));
	}

	@Test
	public void notificationDetailDecodesOnlyTheContent() throws Exception {
		// title 'a+b' stays as it is while content 'a+b%2Cc' decodes to "a b,c". The non-object
		// attachment 0 still counts as an entry.
		server.ok("student/getNoticeDetail", "{'id':'i1','title':'a+b','content':'a+b%2Cc','publisher':'P','attachPaths':[{'name':'f','url':'u'},0]}");
		Outcome<SPTNotificationInfo> o = new Outcome<>();
		new SPTGetNotificationDetail() {
			@Override protected void onSuccess(SPTNotificationInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getNotificationDetail("tk", "i1", "1");
		SPTNotificationInfo n = o.await();
		// The third argument goes out as noticeFlg.
		server.sent("token", "tk", "id", "i1", "noticeFlg", "1");
		TFPdfInfo pdf = n.attachmentPaths.get(0);
		assertEquals("i1|a+b|a b,c|P|f|u", join(n.notifId, n.notifTitle, n.notifContent, n.notifPublisher, pdf.pdfName, pdf.pdfUrl));
		assertEquals(2, n.attachmentPaths.size());
	}

	@Test
	public void otherTaskLogList() throws Exception {
		// These logs fill taskProcessInfo, with logTypeId as taskType and logTypeName as taskName.
		// Each log's subjectName lands in courseName.
		server.ok("student/getOtherLog", "{'logTypeId':'lt','logTypeName':'O','finishedLogs':1,'needLogs':4,"
				+ "'logs':[{'logId':'l1','id':'x','logName':'L','state':'2','subjectName':'S','nowAudit':'R','lastTime':'T'}]}");
		Outcome<SPTNoramlLogListInfo> o = new Outcome<>();
		new SPTGetOtherTaskLogList() {
			@Override protected void onSuccess(SPTNoramlLogListInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getOtherTaskLogList("tk", "b1", "lt", "n1", "s1");
		SPTNoramlLogListInfo r = o.await();
		server.sent("token", "tk", "baseId", "b1", "logTypeId", "lt", "nube", "n1", "subjectId", "s1");
		SPTTaskProcessInfo p = r.taskProcessInfo;
		SPTNoramlInfo l = r.noramlInfos.get(0);
		assertEquals("lt|O|1|4", join(p.taskType, p.taskName, p.finishedCount, p.totalNeedCount));
		assertEquals("l1|L|2|S|R|T", join(l.logId, l.diseaseName, l.logStaus, l.courseName, l.roleName, l.auditTime));
	}

	@Test
	public void otherTaskProcessList() throws Exception {
		// In this list logType, not logTypeId, becomes taskType, and logName becomes taskName,
		// unlike the other-log answer above.
		server.ok("student/getOtherSchedual", "[{'logType':'lt','logTypeId':'x','logName':'O','finishedLogs':1,'needLogs':4}]");
		Outcome<List<SPTTaskProcessInfo>> o = new Outcome<>();
		new SPTGetOtherTaskProcessList() {
			@Override protected void onSuccess(List<SPTTaskProcessInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getOtherProcessList("tk", "b1");
		SPTTaskProcessInfo p = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1");
		assertEquals("lt|O|1|4", join(p.taskType, p.taskName, p.finishedCount, p.totalNeedCount));
	}

	/**
	 * Shared by outDepartList and rotaryDeparts. Both keep placeholders for the non-object 0 at
	 * both levels, so each list has two entries.
	 */
	private static final String DEPTS = "[{'subjectId':'s1','subjectName':'S','depts':[{'deptId':'d1','deptName':'D'},0]},0]";

	@Test
	public void outDepartList() throws Exception {
		server.ok("student/getOutDepts", DEPTS);
		Outcome<List<SPTOutDepartInfo>> o = new Outcome<>();
		new SPTGetOutDepartList() {
			@Override protected void onSuccess(List<SPTOutDepartInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getOutDepartList("tk", "b1");
		List<SPTOutDepartInfo> r = o.await();
		server.sent("token", "tk", "baseId", "b1");
		SPTOutDepartInfo s = r.get(0);
		assertEquals("s1|S|d1|D|", join(s.subjectId, s.subjectName, s.departs.get(0).deptId, s.departs.get(0).deptName, s.departs.get(1).deptId));
		assertEquals(2, r.size());
	}

	@Test
	public void rotaryDeparts() throws Exception {
		server.ok("student/getDeptsByBase", DEPTS);
		Outcome<List<SPTCourseInfo>> o = new Outcome<>();
		new SPTGetRotaryDeparts() {
			@Override protected void onSuccess(List<SPTCourseInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getRotaryDeparts("tk", "b1");
		List<SPTCourseInfo> r = o.await();
		server.sent("token", "tk", "baseId", "b1");
		SPTCourseInfo s = r.get(0);
		// Same answer, but read into SPTCourseInfo, so subjectId and subjectName land in courseId
		// and courseName.
		assertEquals("s1|S|d1|D|", join(s.courseId, s.courseName, s.departs.get(0).deptId, s.departs.get(0).deptName, s.departs.get(1).deptId));
		assertEquals(2, r.size());
	}

	@Test
	public void srList() throws Exception {
		server.ok("student/getResearchType", "[{'researchId':'r1','researchName':'R','hasTemp':'1'}]");
		Outcome<List<SPTSrInfo>> o = new Outcome<>();
		new SPTGetSrList() {
			@Override protected void onSuccess(List<SPTSrInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getSrList("tk", "b1");
		SPTSrInfo r = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1");
		assertEquals("r1|R|1", join(r.researchId, r.researchName, r.hasTemp));
	}

	@Test
	public void standarListReadsLowercaseSubjectid() throws Exception {
		// The answer holds both subjectid and subjectId, and the parse takes the lower-case one,
		// s1.
		server.ok("student/getStandardLog", "[{'subjectid':'s1','subjectId':'x','subjectName':'S','logs':[{'logStandardId':'l1','logStandardName':'L','hasTemp':'0'}]}]");
		Outcome<List<SPTStandarInfo>> o = new Outcome<>();
		new SPTGetStandarList() {
			@Override protected void onSuccess(List<SPTStandarInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getStandarList("tk", "b1", "lt");
		SPTStandarInfo r = o.await().get(0);
		server.sent("token", "tk", "baseId", "b1", "logTypeId", "lt");
		SPTStandardLog l = r.standardLogs.get(0);
		assertEquals("s1|S|l1|L|0", join(r.subjectId, r.subjectName, l.logStandardId, l.logStandardName, l.hasTemp));
	}

	@Test
	public void studentDetail() throws Exception {
		// Snake-case keys map to other field names: rate to logFinishedRate, student_no to
		// serialNumber, teacher to teacherName, hosp_name to trainingBase, profession_name to
		// sptProfessional and head_url to headUrl.
		server.ok("student/getIndexForStudent", "{'rate':'50','name':'N','student_no':'S1','teacher':'T','hosp_name':'H','profession_name':'P','head_url':'h',"
				+ "'subjects':[{'bid':'c1','name':'C','finishDisease':2,'allDisease':5,'isTraining':'1'}],"
				+ "'depts':[{'department_name':'D','trainDatePeriod':'p','isOut':'1','outDate':'o','trainState':'2'}],"
				+ "'teachers':[{'head_url':'th','name':'TN','dept':'TD','baseId':'b2'}]}");
		Outcome<SPTStudentInfo> o = new Outcome<>();
		new SPTGetStudentDetail() {
			@Override protected void onSuccess(SPTStudentInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getStudentDetail("b1", "tk", "n1");
		SPTStudentInfo r = o.await();
		server.sent("baseId", "b1", "token", "tk", "nube", "n1");
		assertEquals("50|N|S1|T|H|P|h", join(r.logFinishedRate, r.name, r.serialNumber, r.teacherName, r.trainingBase, r.sptProfessional, r.headUrl));
		SPTCourseInfo c = r.courseInfos.get(0);
		SPTProcessInfo d = r.processInfos.get(0);
		TeacherInfo t = r.teacherInfos.get(0);
		// subjects become courseInfos, with bid as courseId and finishDisease and allDisease as
		// finishedDR and totalDR. Each teacher's dept lands in courseName.
		assertEquals("c1|C|2|5|1", join(c.courseId, c.courseName, c.finishedDR, c.totalDR, c.isTraining));
		// depts become processInfos: department_name goes to courseName, trainDatePeriod to
		// sptTime, isOut to isGivened, outDate to lsgivenTime and trainState to processStaus.
		assertEquals("D|p|1|o|2", join(d.courseName, d.sptTime, d.isGivened, d.lsgivenTime, d.processStaus));
		assertEquals("th|TN|TD|b2", join(t.headUrl, t.name, t.courseName, t.baseId));
		// The whole answer is kept for saving.
		assertEquals("N", r.dataJson.getJSONObject("data").getString("name"));
	}

	@Test
	public void studyPeriod() throws Exception {
		server.ok("student/getStudyPeriod", "{'studyPeriod':'3'}");
		Outcome<SPTStudyPeroidInfo> o = new Outcome<>();
		new SPTGetStudyPeriod() {
			@Override protected void onSuccess(SPTStudyPeroidInfo t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.getStudyPeriod("tk", "d1");
		assertEquals("3", o.await().studyPeriod);
		server.sent("token", "tk", "deptId", "d1");
	}

	/**
	 * Sets only the id and the value, the two fields that the submit asserts read back.
	 */
	private static SPTTemplateBaseInfo base(String id, String value) {
		SPTTemplateBaseInfo base = new SPTTemplateBaseInfo();
		base.templateId = id;
		base.templateValue = value;
		return base;
	}

	@Test
	public void submitLog() throws Exception {
		// The submit answer is a list of logId and logStandardId pairs, parsed into logId and
		// logNormId.
		server.ok("student/submitLog", "[{'logId':'l1','logStandardId':'s1'}]");
		// One log info is built, with an extra base entry, a base list ending in null, and one
		// audit with one selected user.
		SPTTemplateInfo info = new SPTTemplateInfo();
		info.logNormalId = "s1";
		info.baseExtraInfos.add(base("e1", "ev"));
		info.baseInfos.addAll(Arrays.asList(base("k2", "v2"), null));
		SPTTemplateAuditInfo audit = new SPTTemplateAuditInfo();
		audit.roleBussinessId = "r1";
		audit.defaultId = "d";
		SPTTemplateOptionalInfo user = new SPTTemplateOptionalInfo();
		user.optionalId = "u1";
		audit.optionalInfos.add(user);
		info.auditInfos.add(audit);
		// submit takes token, baseId, logTypeId, logId, the base list and the log infos. The base
		// list goes to the top-level baseInfo array, and each info becomes one element of the data
		// array.
		Outcome<List<SPTSubmitReturnInfo>> o = new Outcome<>();
		new SPTSubmitLog() {
			@Override protected void onSuccess(List<SPTSubmitReturnInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.submit("tk", "b1", "lt", "l9", Arrays.asList(base("k1", "v1")), Arrays.asList(info));
		SPTSubmitReturnInfo r = o.await().get(0);
		JSONObject b = server.sent("token", "tk", "baseId", "b1", "logTypeId", "lt");
		assertEquals("l1|s1", join(r.logId, r.logNormId));
		JSONObject baseInfo = b.getJSONArray("baseInfo").getJSONObject(0);
		assertEquals("k1|v1", join(baseInfo.getString("tempKeyId"), baseInfo.getString("tempKeyValue")));
		JSONObject log = b.getJSONArray("data").getJSONObject(0);
		JSONArray content = log.getJSONArray("logContent");
		JSONObject auditJson = log.getJSONArray("audits").getJSONObject(0);
		// In each data element logNormalId goes to logStandardId and the logId argument to logId.
		// baseExtraInfos goes to baseinfoExtra and baseInfos to logContent. Each audit's
		// roleBussinessId goes to roleId, defaultId to defaultValue and optionalInfos to
		// selectUser.
		assertEquals("s1|l9|e1|k2|r1|d|u1", join(log.getString("logStandardId"), log.getString("logId"),
				log.getJSONArray("baseinfoExtra").getJSONObject(0).getString("tempKeyId"), content.getJSONObject(0).getString("tempKeyId"),
				auditJson.getString("roleId"), auditJson.getString("defaultValue"), auditJson.getJSONArray("selectUser").getJSONObject(0).getString("userId")));
		// A null log content entry is sent as an empty object.
		assertEquals(0, content.getJSONObject(1).length());
	}

	@Test
	public void submitLogWithoutBasesOrInfos() throws Exception {
		// The answer's data is JSON null.
		server.ok("student/submitLog", "null");
		Outcome<List<SPTSubmitReturnInfo>> o = new Outcome<>();
		new SPTSubmitLog() {
			@Override protected void onSuccess(List<SPTSubmitReturnInfo> t) { o.success(t); }
			@Override protected void onFail(int c, String s) { o.fail(c, s); }
		}.submit("tk", "b1", "lt", "l9", null, null);
		// Null data gives an empty list, not null.
		assertTrue(o.await().isEmpty());
		// With no key/value pairs, sent checks only the path.
		JSONObject b = server.sent();
		// A null base list leaves baseInfo out of the body, while null infos still send an empty
		// data array.
		assertFalse(b.has("baseInfo"));
		assertEquals(0, b.getJSONArray("data").length());
	}

	@Test
	public void missingOrWrongDataGivesEmptyResults() throws Exception {
		// An object where a list is expected gives an empty list rather than a call to onFail.
		server.ok("student/getNoticeInfo", "{'id':'i1'}");
		Outcome<List<SPTNotificationInfo>> notices = new Outcome<>();
		new SPTGetNotficationList() {
			@Override protected void onSuccess(List<SPTNotificationInfo> t) { notices.success(t); }
			@Override protected void onFail(int c, String s) { notices.fail(c, s); }
		}.getNotficationList("tk", "b1");
		assertTrue(notices.await().isEmpty());

		server.ok("student/getIndexForStudent", "null");
		Outcome<SPTStudentInfo> student = new Outcome<>();
		new SPTGetStudentDetail() {
			@Override protected void onSuccess(SPTStudentInfo t) { student.success(t); }
			@Override protected void onFail(int c, String s) { student.fail(c, s); }
		}.getStudentDetail("b1", "tk", "n1");
		SPTStudentInfo r = student.await();
		// Null data gives an empty name and empty lists.
		assertEquals("", r.name);
		assertTrue(r.courseInfos.isEmpty() && r.processInfos.isEmpty() && r.teacherInfos.isEmpty());
		// dataJson still holds the whole envelope, code 0 included, even when data is null.
		assertEquals(0, r.dataJson.getInt("code"));
	}
}
