/*
 * Loads a student's detail page data from student/getIndexForStudent and maps it into one
 * SPTStudentInfo. Scalar fields come straight from the data object. Three parallel arrays fill
 * separate lists: subjects become SPTCourseInfo, depts become SPTProcessInfo and teachers become
 * TeacherInfo. The raw reply is also kept on the result so callers can read keys that are not
 * mapped.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTProcessInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTStudentInfo;
import cn.obvolor.datacenter.sptcenter.data.TeacherInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetStudentDetail extends MDSAbstractBusinessData<SPTStudentInfo> {

    /**
     * Parameter order is baseId, token, nube, which differs from the teacher request's token,
     * nube, baseId; callers must pass them in this order.
     */
    public void getStudentDetail(String baseId, String token, String nube) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("baseId", baseId);
            jsonObject.put("nube", nube);
        } catch (Exception e) {

        }
        // Swallowed put failures leave the remaining keys out, and the request is still sent.
        exec(ConstConfig.getSptCenterUrl() + "student/getIndexForStudent", jsonObject.toString());
    }

    @Override
    protected SPTStudentInfo parseContentBody(JSONObject jo) {
        SPTStudentInfo studentInfo = new SPTStudentInfo();
        // Stored before the null check, so dataJson is null exactly when jo is null, while every
        // other field keeps its default.
        studentInfo.dataJson = jo;
        if (jo != null) {
            JSONObject joData = jo.optJSONObject("data");
            if (!(joData == null)) {
                // Field names differ from reply keys: rate feeds logFinishedRate, planTrainDate
                // feeds totaldays, trainedDate feeds finishedDays, and student_no feeds
                // serialNumber. Renaming a key on either side silently leaves the field empty.
                studentInfo.logFinishedRate = joData.optString("rate");
                studentInfo.totaldays = joData.optString("planTrainDate");
                studentInfo.finishedDays = joData.optString("trainedDate");
                studentInfo.diseaseRecord = joData.optString("diseases");
                studentInfo.clinicalRecord = joData.optString("clinicals");
                studentInfo.otherRecord = joData.optString("others");
                studentInfo.name = joData.optString("name");
                studentInfo.serialNumber = joData.optString("student_no");
                studentInfo.teacherName = joData.optString("teacher");
                studentInfo.trainingBase = joData.optString("hosp_name");
                studentInfo.sptTime = joData.optString("trainDate");
                studentInfo.sptProfessional = joData.optString("profession_name");
                studentInfo.nube = joData.optString("nube");
                studentInfo.headUrl = joData.optString("head_url");
                studentInfo.state = joData.optString("state");
                studentInfo.sex = joData.optString("sex");
                studentInfo.proTrainName = joData.optString("proTrainName");
                JSONArray jaSubjects = joData.optJSONArray("subjects");
                if (jaSubjects != null){
                    for (int i=0; i<jaSubjects.length(); i++){
                        // Each subjects slot adds one SPTCourseInfo, so courseInfos matches the
                        // array's length and order. Counts such as finishDisease stay as text, so
                        // 3 arrives as "3".
                        JSONObject tmpJson = jaSubjects.optJSONObject(i);
                        SPTCourseInfo courseInfo = new SPTCourseInfo();
                        if (tmpJson != null){
                            courseInfo.courseId = tmpJson.optString("bid");
                            courseInfo.courseName = tmpJson.optString("name");
                            courseInfo.learnGoals = tmpJson.optString("purpose");
                            courseInfo.finishedDR = tmpJson.optString("finishDisease");
                            courseInfo.totalDR = tmpJson.optString("allDisease");
                            courseInfo.finishedCR = tmpJson.optString("finishClinical");
                            courseInfo.totalCR = tmpJson.optString("allClinical");
                            courseInfo.finisedOR = tmpJson.optString("finishOther");
                            courseInfo.totalOR = tmpJson.optString("allOther");
                            courseInfo.isTraining = tmpJson.optString("isTraining");
                        }
                        studentInfo.courseInfos.add(courseInfo);
                    }
                }
                JSONArray jaDepts = joData.optJSONArray("depts");
                if (jaDepts != null){
                    for (int i=0; i<jaDepts.length(); i++){
                        // department_name lands in courseName and trainState in processStaus; a
                        // non-object slot still adds an empty SPTProcessInfo.
                        JSONObject tmpJson = jaDepts.optJSONObject(i);
                        SPTProcessInfo processInfo = new SPTProcessInfo();
                        if (tmpJson !=null){
                            processInfo.courseName = tmpJson.optString("department_name");
                            processInfo.sptTime = tmpJson.optString("trainDatePeriod");
                            processInfo.lsgivenTime = tmpJson.optString("outDate");
                            processInfo.isGivened = tmpJson.optString("isOut");
                            processInfo.processStaus = tmpJson.optString("trainState");
                        }
                        studentInfo.processInfos.add(processInfo);
                    }
                }
                JSONArray jaTeachers = joData.optJSONArray("teachers");
                if (jaTeachers != null){
                    for (int i=0; i<jaTeachers.length(); i++){
                        // Teachers follow the same one-entry-per-slot rule. Each teacher's dept
                        // key lands in courseName.
                        JSONObject tmpJson = jaTeachers.optJSONObject(i);
                        TeacherInfo teacherInfo = new TeacherInfo();
                        if (tmpJson != null){
                            teacherInfo.headUrl = tmpJson.optString("head_url");
                            teacherInfo.name = tmpJson.optString("name");
                            teacherInfo.role = tmpJson.optString("role");
                            teacherInfo.nube = tmpJson.optString("nube");
                            teacherInfo.courseName =tmpJson.optString("dept");
                            teacherInfo.baseId = tmpJson.optString("baseId");
                        }
                        studentInfo.teacherInfos.add(teacherInfo);
                    }
                }
            }
        }
        // Never null; with no data object the three lists stay as the constructor created them.
        return studentInfo;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }


}
