/*
 * Fetches a list of institutions as InstitutionInfo name and id pairs. getSchedulList sends token,
 * id and the integer moduleType to hpu/schedul/listorgs through the inherited exec.
 * parseContentBody reads the data array, and getParser returns an HpuParser.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.InstitutionInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*获取有自由科室的机构列表*/

public class HPUGetSchedulListOrgs extends MDSAbstractBusinessData<List<InstitutionInfo>> {

    public void getSchedulList(String token, String id, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("id", id);
            // type is stored as a JSON number, not as a string.
            jsonObject.put("moduleType", type);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl() + "hpu/schedul/listorgs",
                jsonObject.toString());
    }

    @Override
    protected List<InstitutionInfo> parseContentBody(JSONObject jo) {
        List<InstitutionInfo> mList = new ArrayList<InstitutionInfo>();
        JSONArray array = jo.optJSONArray("data");
        // A missing, non-array or empty data field gives an empty list. Entries that are not
        // objects are skipped, and missing name or id keys become empty strings.
        if(array!=null&&array.length()>0){
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmpjson = array.optJSONObject(i);
                if(tmpjson!=null){
                    InstitutionInfo  info = new InstitutionInfo();
                    info.name = tmpjson.optString("name");
                    info.id = tmpjson.optString("id");
                    mList.add(info);
                }
            }
        }
        return mList;
    }

    @Override
    protected Parser getParser() {
        return new HpuParser();
    }
}
