/*
 * Fetches standard log definitions for a baseId and logTypeId from student/getStandardLog and
 * parses them into a two-level list. Each SPTStandarInfo describes one subject and holds its own
 * SPTStandardLog entries taken from that subject's logs array. getStandarList only sends the
 * request through the inherited exec; parseContentBody does all the mapping.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTStandarInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTStandardLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetStandarList extends MDSAbstractBusinessData<List<SPTStandarInfo>> {

    public void getStandarList(String token, String baseId, String logTypeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("baseId", baseId);
            jsonObject.put("logTypeId", logTypeId);
        } catch (Exception e) {

        }
        // A null argument removes its key under org.json, so the body may hold fewer than three
        // keys.
        exec(ConstConfig.getSptCenterUrl() + "student/getStandardLog", jsonObject.toString());
    }

    @Override
    protected List<SPTStandarInfo> parseContentBody(JSONObject jo) {
        // Returns an empty list rather than null when jo or its data array is absent.
        List<SPTStandarInfo> sptStandarInfos = new ArrayList<>();
        if (jo != null) {
            JSONArray jaData = jo.optJSONArray("data");
            if (jaData != null) {
                for (int i=0; i<jaData.length(); i++){
                    JSONObject tmpJson = jaData.optJSONObject(i);
                    SPTStandarInfo standarInfo = new SPTStandarInfo();
                    if (tmpJson != null){
                        // The subject id is read from the lowercase key "subjectid", unlike the
                        // camel-case "subjectName" beside it; keys must match the reply exactly.
                        standarInfo.subjectId = tmpJson.optString("subjectid");
                        standarInfo.subjectName = tmpJson.optString("subjectName");
                        JSONArray jaLogs = tmpJson.optJSONArray("logs");
                        if (jaLogs != null) {
                            for (int j = 0; j < jaLogs.length(); j++) {
                                // Each logs slot adds one SPTStandardLog, so a subject whose logs
                                // array is [obj, null] gets two entries, and the second keeps
                                // default fields.
                                JSONObject tmpLogs = jaLogs.optJSONObject(j);
                                SPTStandardLog standardLog = new SPTStandardLog();
                                if (tmpLogs != null){
                                    standardLog.logStandardId = tmpLogs.optString("logStandardId");
                                    standardLog.logStandardName = tmpLogs.optString("logStandardName");
                                    standardLog.hasTemp = tmpLogs.optString("hasTemp");
                                }
                                standarInfo.standardLogs.add(standardLog);
                            }
                        }
                    }
                    sptStandarInfos.add(standarInfo);
                }
            }
        }
        return sptStandarInfos;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }
}
