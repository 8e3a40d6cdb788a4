/*
 * Requests the research types for one baseId from student/getResearchType and turns the data array
 * of the reply into a list of SPTSrInfo. getSrList only dispatches through exec, and
 * parseContentBody builds the list.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTSrInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetSrList extends MDSAbstractBusinessData<List<SPTSrInfo>> {

    public void getSrList(String token, String baseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("baseId", baseId);
        } catch (Exception e) {

        }
        // If a put throws, it is swallowed and the remaining keys are left out of the body.
        exec(ConstConfig.getSptCenterUrl() + "student/getResearchType", jsonObject.toString());
    }

    @Override
    protected List<SPTSrInfo> parseContentBody(JSONObject jo) {
        // The result is never null. It is empty when jo, its data array or all entries are
        // missing.
        List<SPTSrInfo> sptSrInfos = new ArrayList<>();
        if (jo != null) {
            JSONArray jaData = jo.optJSONArray("data");
            if (jaData != null) {
                for (int i=0; i<jaData.length(); i++){
                    // Every slot adds one SPTSrInfo, even a non-object one, so list positions line
                    // up with the data array. hasTemp is kept as text whatever its JSON type.
                    JSONObject tmpJson = jaData.optJSONObject(i);
                    SPTSrInfo srInfo = new SPTSrInfo();
                    if (tmpJson != null){
                        srInfo.researchId = tmpJson.optString("researchId");
                        srInfo.researchName = tmpJson.optString("researchName");
                        srInfo.hasTemp = tmpJson.optString("hasTemp");
                    }
                    sptSrInfos.add(srInfo);
                }
            }
        }
        return sptSrInfos;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }
}
