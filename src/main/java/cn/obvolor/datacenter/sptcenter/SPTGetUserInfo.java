/*
 * Fetches a user's record from other/getStudentInfo for a token and nube, keeping num, trainDate
 * and the list of bases from the reply. Each bases entry becomes an SPTBaseInfo with a name and
 * id. getUserInfo dispatches the request through exec, and parseContentBody does the mapping.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTBaseInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetUserInfo extends MDSAbstractBusinessData<SPTUserInfo> {

    public void getUserInfo(String token, String nube) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("nube", nube);
        } catch (Exception e) {

        }
        // If a put throws, it is swallowed and the body omits that key and any after it.
        exec(ConstConfig.getSptCenterUrl() + "other/getStudentInfo", jsonObject.toString());
    }

    @Override
    protected SPTUserInfo parseContentBody(JSONObject jo) {
        // Never null; a null jo or missing data leaves num, trainDate and baseInfos at their
        // defaults.
        SPTUserInfo sptUserInfo = new SPTUserInfo();
        if (jo != null) {
            JSONObject joData = jo.optJSONObject("data");
            if (joData != null) {
                sptUserInfo.num = joData.optString("num");
                sptUserInfo.trainDate = joData.optString("trainDate");
                JSONArray jaBases = joData.optJSONArray("bases");
                if (jaBases != null) {
                    for (int i = 0; i < jaBases.length(); i++) {
                        // A non-object slot still adds an empty SPTBaseInfo, so baseInfos matches
                        // the bases array in length and order.
                        JSONObject tmpJson = jaBases.optJSONObject(i);
                        SPTBaseInfo baseInfo = new SPTBaseInfo();
                        if (tmpJson != null){
                            baseInfo.baseName = tmpJson.optString("baseName");
                            baseInfo.baseId = tmpJson.optString("baseId");
                        }
                        sptUserInfo.baseInfos.add(baseInfo);
                    }
                }
            }
        }
        return sptUserInfo;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }

}
