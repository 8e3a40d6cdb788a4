/*
 * Holds a supervisor's profile, audit counts and list of students, filled from a server reply by
 * the static analyze. analyze copies the reply's data object into the string fields and turns its
 * students array into StudentInfo entries. Every string field starts empty, and optString yields
 * an empty string for absent keys, so unset values read as blanks rather than nulls.
 */
package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTTeacherInfo {



	/**
	 * 待审核数量
	 */
	public String auditingNum = "";
	/**
	 * 已审核数量
	 */
	public String auditedNum = "";
	/**
	 * 疾病明细数量
	 */
	public String diseases = "";
	/**
	 * 临床技能明细数量
	 */
	public String clinicals = "";
	/**
	 * 其他明细数量
	 */
	public String others = "";

	/**
	 * 姓名
	 */
	public String name = "";
	/**
	 * 性别
	 */
	public String sex = "";
	/**
	 * 角色
	 */
	public String role = "";

	/**
	 * 培训基地
	 */
	public String trainBase = "";
	/**
	 * 住培专业
	 */
	public String trainMajor = "";
	/**
	 * 导师Id
	 */
	public String nube = "";
	/**
	 * 导师头像
	 */
	public String headUrl = "";
	/**
	 * 学生信息列表
	 */
	public List<StudentInfo> students = new ArrayList<StudentInfo>();
	
	/**
	 * analyze does not set this, so it stays an empty JSONObject unless assigned directly; no
	 * accessor exists for it.
	 */
	public JSONObject dataJson = new JSONObject();
	
	public SPTTeacherInfo(){
		
	}


	public String getAuditingNum() {
		return auditingNum;
	}

	public void setAuditingNum(String auditingNum) {
		this.auditingNum = auditingNum;
	}

	public String getAuditedNum() {
		return auditedNum;
	}

	public void setAuditedNum(String auditedNum) {
		this.auditedNum = auditedNum;
	}

	public String getDiseases() {
		return diseases;
	}

	public void setDiseases(String diseases) {
		this.diseases = diseases;
	}

	public String getClinicals() {
		return clinicals;
	}

	public void setClinicals(String clinicals) {
		this.clinicals = clinicals;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getTrainBase() {
		return trainBase;
	}

	public void setTrainBase(String trainBase) {
		this.trainBase = trainBase;
	}

	public String getTrainMajor() {
		return trainMajor;
	}

	public void setTrainMajor(String trainMajor) {
		this.trainMajor = trainMajor;
	}

	public String getNube() {
		return nube;
	}

	public void setNube(String nube) {
		this.nube = nube;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public List<StudentInfo> getStudents() {
		return students;
	}

	public void setStudents(List<StudentInfo> students) {
		this.students = students;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Always returns a new instance, never null. A null jo, or a reply without a data object,
	 * gives empty strings and an empty students list.
	 */
	public static SPTTeacherInfo analyze(JSONObject jo) {
		SPTTeacherInfo info = new SPTTeacherInfo();
		
		if (jo != null) {

			JSONObject data = jo.optJSONObject("data");
			if (data != null) {

	
				info.auditedNum = data.optString("auditedNum");
				
				info.auditingNum = data.optString("auditingNum");
				// The profile picture is read from headurl in lower case, while student entries
				// below read headUrl.
				info.headUrl = data.optString("headurl");
				info.diseases = data.optString("diseases");
				info.clinicals = data.optString("clinicals");
				info.others = data.optString("others");

				info.name = data.optString("name");
				info.role = data.optString("role");
				info.trainBase = data.optString("trainBase");
				// The key is read as tainMajor, the same spelling SPTStudentInfo.analyze uses.
				info.trainMajor = data.optString("tainMajor");
				// sex is not read here, so it stays empty unless set through setSex.
				info.nube = data.optString("nube");
				
				
				JSONArray students = data.optJSONArray("students");
				if (students != null) {
					for (int i = 0; i < students.length(); i++) {
						// A non-object entry still adds an empty StudentInfo, so students grows by
						// exactly the array length. For example, [{"name":"a"}, null] adds two
						// students, and the second is blank.
						JSONObject tmpJson = students.optJSONObject(i);

						StudentInfo student = new StudentInfo();
						if (tmpJson != null) {

							student.nube = tmpJson.optString("nube");
							student.headUrl = tmpJson.optString("headUrl");
							student.name = tmpJson.optString("name");
							student.logRate = tmpJson.optString("logRate");
							student.dept = tmpJson.optString("dept");

						}

						info.students.add(student);

					}
				}

			}
		}

		return info;

	}

}
