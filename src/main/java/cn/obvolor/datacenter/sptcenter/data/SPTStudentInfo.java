/*
 * Holds a trainee's profile and training progress, filled from a server reply through the static
 * analyze. analyze copies the reply's data object into the flat string fields. It then turns the
 * depts, schedules and teachers arrays into SPTCourseInfo, SPTProcessInfo and TeacherInfo entries,
 * appended to the instance's lists. Every field starts empty, and optString returns an empty
 * string for absent keys, so a sparse reply leaves blanks rather than nulls. The plain getters and
 * setters let callers read or replace each field afterwards.
 */
package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTStudentInfo {

	/**
	 * 已完成记录总数
	 */
	public String logFinishedRate = "";

	/**
	 * 计划训练天数
	 */
	public String totaldays = "";
	/**
	 * 已训练天数
	 */
	public String finishedDays = "";
	/**
	 * 疾病记录数
	 */
	public String diseaseRecord = "";
	/**
	 * 临床技能记录数
	 */
	public String clinicalRecord = "";
	/**
	 * 其它记录数
	 */
	public String otherRecord = "";

	/**
	 * 姓名
	 */
	public String name = "";

	/**
	 * 学号
	 */
	public String serialNumber = "";

	/**
	 * 导师姓名
	 */
	public String teacherName = "";

	/**
	 * 培训基地
	 */
	public String trainingBase = "";
	/**
	 * 住培时间
	 */
	public String sptTime = "";
	/**
	 * 住培专业
	 */
	public String sptProfessional = "";
	/**
	 * 学生Id
	 */
	public String nube = "";
	/**
	 * 学生头像
	 */
	public String headUrl = "";
	
	/**
	 * analyze never reads state, sex or proTrainName, so they stay empty unless set through their
	 * setters.
	 */
	public String state = "";
	public String sex = "";
	public String proTrainName = "";
	
	/**
	 * analyze appends one entry per element of the reply's depts array.
	 */
	public List<SPTCourseInfo> courseInfos = new ArrayList<SPTCourseInfo>();
	
	public List<SPTProcessInfo> processInfos = new ArrayList<SPTProcessInfo>();
	
	public List<TeacherInfo> teacherInfos = new ArrayList<TeacherInfo>();
	
	/**
	 * analyze does not set this. It starts as an empty JSONObject and changes only through
	 * setDataJson or direct assignment.
	 */
	public JSONObject dataJson = new JSONObject();
	
	public JSONObject getDataJson() {
		return dataJson;
	}

	public void setDataJson(JSONObject dataJson) {
		this.dataJson = dataJson;
	}
	
	public SPTStudentInfo(){
		
	}
	public String getLogFinishedRate() {
		return logFinishedRate;
	}

	public void setLogFinishedRate(String logFinishedRate) {
		this.logFinishedRate = logFinishedRate;
	}

	public String getTotaldays() {
		return totaldays;
	}

	public void setTotaldays(String totaldays) {
		this.totaldays = totaldays;
	}

	public String getFinishedDays() {
		return finishedDays;
	}

	public void setFinishedDays(String finishedDays) {
		this.finishedDays = finishedDays;
	}

	public String getDiseaseRecord() {
		return diseaseRecord;
	}

	public void setDiseaseRecord(String diseaseRecord) {
		this.diseaseRecord = diseaseRecord;
	}

	public String getClinicalRecord() {
		return clinicalRecord;
	}

	public void setClinicalRecord(String clinicalRecord) {
		this.clinicalRecord = clinicalRecord;
	}

	public String getOtherRecord() {
		return otherRecord;
	}

	public void setOtherRecord(String otherRecord) {
		this.otherRecord = otherRecord;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTrainingBase() {
		return trainingBase;
	}

	public void setTrainingBase(String trainingBase) {
		this.trainingBase = trainingBase;
	}

	public String getSptTime() {
		return sptTime;
	}

	public void setSptTime(String sptTime) {
		this.sptTime = sptTime;
	}

	public String getSptProfessional() {
		return sptProfessional;
	}

	public void setSptProfessional(String sptProfessional) {
		this.sptProfessional = sptProfessional;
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

	public List<SPTCourseInfo> getCourseInfos() {
		return courseInfos;
	}

	public void setCourseInfos(List<SPTCourseInfo> courseInfos) {
		this.courseInfos = courseInfos;
	}

	public List<SPTProcessInfo> getProcessInfos() {
		return processInfos;
	}

	public void setProcessInfos(List<SPTProcessInfo> processInfos) {
		this.processInfos = processInfos;
	}

	public List<TeacherInfo> getTeacherInfos() {
		return teacherInfos;
	}

	public void setTeacherInfos(List<TeacherInfo> teacherInfos) {
		this.teacherInfos = teacherInfos;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProTrainName() {
		return proTrainName;
	}

	public void setProTrainName(String proTrainName) {
		this.proTrainName = proTrainName;
	}

	/**
	 * Always returns a new instance, never null. A null jo, or a reply without a data object,
	 * returns an instance whose fields and lists are all empty.
	 */
	public static SPTStudentInfo analyze(JSONObject jo) {
		SPTStudentInfo studentInfo = new SPTStudentInfo();

		if (jo != null) {

			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// Reply keys differ from field names, for example rate to logFinishedRate, no to
				// serialNumber and planTrainDate to totaldays. A missing key yields an empty
				// string.
				studentInfo.logFinishedRate = data.optString("rate");
				studentInfo.totaldays = data.optString("planTrainDate");
				studentInfo.finishedDays = data.optString("trainedDate");
				studentInfo.diseaseRecord = data.optString("diseases");
				studentInfo.clinicalRecord = data.optString("clinicals");
				studentInfo.otherRecord = data.optString("others");
				studentInfo.name = data.optString("name");
				studentInfo.serialNumber = data.optString("no");
				studentInfo.teacherName = data.optString("teacher");
				studentInfo.trainingBase = data.optString("trainBase");

				// The key is read as tainMajor, the same spelling SPTTeacherInfo.analyze uses.
				studentInfo.sptProfessional = data.optString("tainMajor");

				studentInfo.sptTime = data.optString("trainDate");
				studentInfo.nube = data.optString("nube");
				studentInfo.headUrl = data.optString("headurl");

				JSONArray depts = data.optJSONArray("depts");
				if (depts != null) {
					for (int i = 0; i < depts.length(); i++) {
						// optJSONObject returns null for entries that are not objects. Such an
						// entry still adds a default SPTCourseInfo, so courseInfos grows by
						// exactly depts.length(). For example, depts of [{"subjectid":"7"}, 5]
						// adds two courses, and the second has every field empty.
						JSONObject tmpJson = depts.optJSONObject(i);
						SPTCourseInfo courseInfo = new SPTCourseInfo();
						if (tmpJson != null) {
							// subjectid and subjectname give the course id and name. The all* keys
							// fill the totals, the finish* keys fill the finished counts, and
							// purpose fills learnGoals.
							courseInfo.courseId = tmpJson.optString("subjectid");
							courseInfo.courseName = tmpJson
									.optString("subjectname");
							courseInfo.totalCR = tmpJson
									.optString("allClinical");
							courseInfo.totalDR = tmpJson.optString("allDisease");
							courseInfo.totalOR = tmpJson.optString("allOther");
							courseInfo.finisedOR = tmpJson
									.optString("finishOther");
							courseInfo.finishedCR = tmpJson
									.optString("finishClinical");
							courseInfo.finishedDR = tmpJson
									.optString("finishDisease");
							courseInfo.isTraining = tmpJson
									.optString("isTraining");
							courseInfo.learnGoals = tmpJson
									.optString("purpose");
						}

						studentInfo.courseInfos.add(courseInfo);
					}
				}
				JSONArray schedules = data.optJSONArray("schedules");

				if (schedules != null) {
					for (int i = 0; i < schedules.length(); i++) {
						// Uses the same default-entry rule as depts: each element of schedules
						// adds one SPTProcessInfo, blank when the element is not an object.
						JSONObject tmpJson = schedules.optJSONObject(i);
						SPTProcessInfo processInfo = new SPTProcessInfo();
						if (tmpJson != null) {
							processInfo.courseName = tmpJson
									.optString("deptname");
							processInfo.sptTime = tmpJson
									.optString("trainDatePeriod");
							// isOut fills isGivened, trainState fills processStaus and outDate
							// fills lsgivenTime.
							processInfo.isGivened = tmpJson.optString("isOut");
							processInfo.processStaus = tmpJson
									.optString("trainState");
							processInfo.lsgivenTime = tmpJson
									.optString("outDate");
						}

						studentInfo.processInfos.add(processInfo);
					}
				}

				JSONArray teachers = data.optJSONArray("teachers");

				if (teachers != null) {
					for (int i = 0; i < teachers.length(); i++) {
						// Each element of teachers adds one TeacherInfo, blank when the element is
						// not an object. The subject key fills courseName.
						JSONObject tmpJson = teachers.optJSONObject(i);
						TeacherInfo teacherInfo = new TeacherInfo();
						if (tmpJson != null) {
							teacherInfo.courseName = tmpJson
									.optString("subject");
							teacherInfo.headUrl = tmpJson.optString("headUrl");
							teacherInfo.name = tmpJson.optString("name");
							teacherInfo.nube = tmpJson.optString("nube");
							teacherInfo.role = tmpJson.optString("role");

						}

						studentInfo.teacherInfos.add(teacherInfo);

					}
				}

			}
		}

		return studentInfo;

	}
}
