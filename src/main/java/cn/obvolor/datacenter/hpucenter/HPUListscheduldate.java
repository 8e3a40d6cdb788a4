/*
 * Requests the schedule dates of a month for a dtId and hands back the response's data array as it
 * is. getListscheduldate sends token, dtId and month to hpu/csl/listscheduldate through the
 * inherited exec. parseContentBody does no mapping, and getParser supplies an HpuParser.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUListscheduldate extends MDSAbstractBusinessData<JSONArray> {

    public void getListscheduldate(String token, String month, String dtId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("dtId", dtId);
            jsonObject.put("month", month);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl() + "hpu/csl/listscheduldate",
                jsonObject.toString());
    }

    @Override
    protected JSONArray parseContentBody(JSONObject jo) {
        // Returns null, not an empty array, when data is missing or is not an array.
        JSONArray mArray = jo.optJSONArray("data");
        return mArray;
    }

    @Override
    protected Parser getParser() {
        return new HpuParser();
    }

}
