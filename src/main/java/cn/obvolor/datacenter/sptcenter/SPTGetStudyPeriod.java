/*
 * Fetches the study period for one deptId from student/getStudyPeriod and reads the single
 * studyPeriod string from the data object of the reply. The request is sent through the inherited
 * exec, and parseContentBody builds the result.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTStudyPeroidInfo;

import org.json.JSONObject;

public class SPTGetStudyPeriod extends MDSAbstractBusinessData<SPTStudyPeroidInfo> {

    public void getStudyPeriod(String token, String deptId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("deptId", deptId);
        } catch (Exception e) {

        }
        exec(ConstConfig.getSptCenterUrl() + "student/getStudyPeriod", jsonObject.toString());
    }

    @Override
    protected SPTStudyPeroidInfo parseContentBody(JSONObject jo) {
        // Always returns an object; studyPeriod is set only when data is an object, becoming an
        // empty string if that key is missing and keeping its default otherwise.
        SPTStudyPeroidInfo studyPeroidInfo = new SPTStudyPeroidInfo();
        if (jo != null) {
            JSONObject joData = jo.optJSONObject("data");
            if (joData != null){
                studyPeroidInfo.studyPeriod = joData.optString("studyPeriod");
            }
        }
        return studyPeroidInfo;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }

}
