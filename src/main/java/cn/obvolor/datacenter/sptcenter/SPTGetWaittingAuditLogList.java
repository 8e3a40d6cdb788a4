/*
 * Fetches the audit tasks for one baseId from teacher/getMyTasks and turns the data array into a
 * list of SPTNoramlInfo, one per array slot. getWaitingAuditLogList sends the request through
 * exec, and parseContentBody builds the list.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTNoramlInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetWaittingAuditLogList extends MDSAbstractBusinessData<List<SPTNoramlInfo>> {

    public void getWaitingAuditLogList(String token, String baseId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("baseId", baseId);
        } catch (Exception e) {

        }
        // Swallowed put failures drop the remaining keys, and the request is still sent.
        exec(ConstConfig.getSptCenterUrl() + "teacher/getMyTasks", jsonObject.toString());
    }

    @Override
    protected List<SPTNoramlInfo> parseContentBody(JSONObject jo) {
        // Returns an empty list, never null, when jo or its data array is missing.
        List<SPTNoramlInfo> auditLogInfos = new ArrayList<>();
        if (jo != null){
            JSONArray jaData = jo.optJSONArray("data");
            if (jaData != null){
                for (int i=0; i<jaData.length(); i++){
                    // A local named jsonObject is reused here for each entry; a non-object slot
                    // gives null, but an empty SPTNoramlInfo is still added.
                    JSONObject jsonObject = jaData.optJSONObject(i);
                    SPTNoramlInfo auditLogInfo = new SPTNoramlInfo();
                    if (jsonObject != null){
                        // Mapped names differ from reply keys: auditState feeds isChecked, logName
                        // feeds diseaseName, taskTime feeds auditTime, logTypeId feeds taskType
                        // and rotateSubject feeds departName. All values stay as text.
                        auditLogInfo.isChecked = jsonObject.optString("auditState");
                        auditLogInfo.nowAudit = jsonObject.optString("nowAudit");
                        auditLogInfo.patientName = jsonObject.optString("patient");
                        auditLogInfo.diseaseName = jsonObject.optString("logName");
                        auditLogInfo.studentName = jsonObject.optString("student");
                        auditLogInfo.auditTime = jsonObject.optString("taskTime");
                        auditLogInfo.logId = jsonObject.optString("logId");
                        auditLogInfo.taskType = jsonObject.optString("logTypeId");
                        auditLogInfo.departName = jsonObject.optString("rotateSubject");
                    }
                    auditLogInfos.add(auditLogInfo);
                }
            }
        }
        return auditLogInfos;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }

}
