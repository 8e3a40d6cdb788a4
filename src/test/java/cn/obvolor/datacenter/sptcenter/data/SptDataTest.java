/*
 * Checks that SPTStudentInfo.analyze and SPTTeacherInfo.analyze copy a response's "data" object
 * into their fields and lists. They must also give empty names and empty lists when the input is
 * null or when "data" is not an object. Each test writes its input with json and checks many
 * fields in one assertion by joining them with join.
 */
package cn.obvolor.datacenter.sptcenter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student and teacher details rebuilt from a saved response. */
@RunWith(RobolectricTestRunner.class)
public class SptDataTest {

	private static JSONObject json(String text) throws Exception {
		// Single quotes are swapped for double quotes so that JSON can be written in Java strings
		// without escapes, so no test value may itself contain an apostrophe.
		return new JSONObject(text.replace('\'', '"'));
	}

	private static String join(String... values) {
		return String.join("|", values);
	}

	@Test
	public void studentAnalyze() throws Exception {
		SPTStudentInfo r = SPTStudentInfo.analyze(json("{'data':{'rate':'50','name':'N','no':'S1','teacher':'T','trainBase':'B','tainMajor':'M','headurl':'h',"
				+ "'depts':[{'subjectid':'s1','subjectname':'S','finishDisease':2,'allClinical':4},0],"
				+ "'schedules':[{'deptname':'D','isOut':'1','outDate':'o','trainState':'2'}],'teachers':[{'subject':'C','headUrl':'th','name':'TN'}]}}"));
		assertEquals("50|N|S1|T|B|M|h", join(r.logFinishedRate, r.name, r.serialNumber, r.teacherName, r.trainingBase, r.sptProfessional, r.headUrl));
		SPTCourseInfo c = r.courseInfos.get(0);
		SPTProcessInfo p = r.processInfos.get(0);
		TeacherInfo t = r.teacherInfos.get(0);
		assertEquals("s1|S|2|4|", join(c.courseId, c.courseName, c.finishedDR, c.totalCR, r.courseInfos.get(1).courseId));
		assertEquals("D|1|o|2|C|th|TN", join(p.courseName, p.isGivened, p.lsgivenTime, p.processStaus, t.courseName, t.headUrl, t.name));
		assertEquals(0, r.dataJson.length());
	}

	@Test
	public void teacherAnalyze() throws Exception {
		// As with depts, the trailing 0 in students is expected to become a student with an empty
		// nube, and the numeric counts 1 and 2 are expected as strings.
		SPTTeacherInfo r = SPTTeacherInfo.analyze(json("{'data':{'auditingNum':1,'auditedNum':2,'name':'T','trainBase':'B','tainMajor':'M','headurl':'h',"
				+ "'students':[{'headUrl':'sh','name':'S','dept':'D','logRate':'50','nube':'n2'},0]}}"));
		assertEquals("1|2|T|B|M|h", join(r.auditingNum, r.auditedNum, r.name, r.trainBase, r.trainMajor, r.headUrl));
		StudentInfo s = r.students.get(0);
		assertEquals("sh|S|D|50|n2|", join(s.headUrl, s.name, s.dept, s.logRate, s.nube, r.students.get(1).nube));
		assertEquals(0, r.dataJson.length());
	}

	@Test
	public void nothingToAnalyzeGivesEmptyDetails() throws Exception {
		// A null input and a "data" that is an array must both be analysed without an exception.
		for (JSONObject jo : new JSONObject[] {null, json("{'data':[]}")}) {
			SPTStudentInfo student = SPTStudentInfo.analyze(jo);
			assertEquals("", student.name);
			assertTrue(student.courseInfos.isEmpty() && student.processInfos.isEmpty() && student.teacherInfos.isEmpty());
			SPTTeacherInfo teacher = SPTTeacherInfo.analyze(jo);
			assertEquals("", teacher.name);
			assertTrue(teacher.students.isEmpty());
		}
	}
}
