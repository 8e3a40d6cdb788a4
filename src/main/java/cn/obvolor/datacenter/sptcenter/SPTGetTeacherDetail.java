/*
 * Loads a teacher's detail page data from teacher/getIndexForTeacher into one SPTTeacherInfo.
 * Scalar counts and profile fields come from the data object. Each entry of its students array
 * becomes a StudentInfo in the students list. The whole reply is kept on dataJson alongside the
 * mapped fields.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTTeacherInfo;
import cn.obvolor.datacenter.sptcenter.data.StudentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetTeacherDetail extends MDSAbstractBusinessData<SPTTeacherInfo> {

    /**
     * Parameter order is token, nube, baseId, unlike getStudentDetail, which takes baseId first.
     */
    public void getTeacherDetail(String token, String nube, String baseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("baseId", baseId);
            jsonObject.put("nube", nube);
        } catch (Exception e) {

        }
        exec(ConstConfig.getSptCenterUrl() + "teacher/getIndexForTeacher", jsonObject.toString());
    }

    @Override
    protected SPTTeacherInfo parseContentBody(JSONObject jo) {
        SPTTeacherInfo teacherInfo = new SPTTeacherInfo();
        // Assigned even when jo is null, so a null reply gives a teacher object with dataJson null
        // and other fields at defaults.
        teacherInfo.dataJson = jo;
        if (jo != null) {
            JSONObject joData = jo.optJSONObject("data");
            if (joData != null) {
                teacherInfo.auditingNum = joData.optString("auditingNum");
                teacherInfo.auditedNum = joData.optString("auditedNum");
                teacherInfo.diseases = joData.optString("diseases");
                teacherInfo.clinicals = joData.optString("clinicals");
                teacherInfo.others = joData.optString("others");
                teacherInfo.name = joData.optString("name");
                teacherInfo.sex = joData.optString("sex");
                teacherInfo.role = joData.optString("role");
                teacherInfo.trainBase = joData.optString("trainBase");
                // Keys are read as spelled in the reply: trainMajor comes from "tainMajor", and
                // headUrl from "headurl", while each student's picture uses "headUrl". A mismatch
                // yields an empty string.
                teacherInfo.trainMajor = joData.optString("tainMajor");
                teacherInfo.nube = joData.optString("nube");
                teacherInfo.headUrl = joData.optString("headurl");
                JSONArray jaStudents = joData.optJSONArray("students");
                if (jaStudents != null) {
                    for (int i = 0; i < jaStudents.length(); i++) {
                        // Every students slot adds one StudentInfo, even when it is not an object,
                        // so list positions mirror the array.
                        JSONObject tmpJson = jaStudents.optJSONObject(i);
                        StudentInfo studentInfo = new StudentInfo();
                        if (tmpJson != null){
                            studentInfo.headUrl = tmpJson.optString("headUrl");
                            studentInfo.name = tmpJson.optString("name");
                            studentInfo.dept = tmpJson.optString("dept");
                            studentInfo.logRate = tmpJson.optString("logRate");
                            studentInfo.nube = tmpJson.optString("nube");
                            studentInfo.baseId =tmpJson.optString("baseId");
                        }
                        teacherInfo.students.add(studentInfo);
                    }
                }
            }
        }
        return teacherInfo;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }


}
