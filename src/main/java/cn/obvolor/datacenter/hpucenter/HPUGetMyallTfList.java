/*
 * Requests the transfer list for a token and dtId and turns the response into TFInfo objects.
 * getList builds a JSON body holding the token, a fixed version string and the dtId. It posts that
 * body to the hpu/transfer/list path on the medical-center base URL through the inherited exec.
 * The overridden parseContentBody maps each object in the response's data array to one TFInfo, and
 * getParser supplies an HpuParser.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.TFInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的转诊列表
 */
public class HPUGetMyallTfList extends MDSAbstractBusinessData<List<TFInfo>> {

    public void getList(String token, String dtId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("version", "1.0.5");
            json.put("dtId", dtId);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/list", json.toString());
    }

    @Override
    protected List<TFInfo> parseContentBody(JSONObject jo) {
        // jo must not be null, because optJSONArray is called on it directly. optJSONArray gives
        // null when data is missing or is not an array, so the result is then an empty list and
        // never null.
        JSONArray array = jo.optJSONArray("data");
        List<TFInfo> mList = new ArrayList<TFInfo>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tfJson = array.optJSONObject(i);
                TFInfo info = new TFInfo();
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array. Missing keys become empty strings through optString.
                if (tfJson != null) {
                    info.id = tfJson.optString("id");
                    info.patientName = tfJson.optString("patientName");
                    info.state = tfJson.optString("state");
                    info.transferHosp = tfJson.optString("transferHosp");
                    info.transferDept = tfJson.optString("transferDept");
                    info.expertName = tfJson.optString("expertName");
                    // Some fields read keys with other names: schedulDate fills
                    // transferSchedulDate, and appointName, appointDept and appointHosp fill the
                    // request fields.
                    info.transferSchedulDate = tfJson.optString("schedulDate");
                    info.transferRangeFlg = tfJson.optString("transferRangeFlg");
                    info.sectionType = tfJson.optString("sectionType");
                    info.sectionName = tfJson.optString("sectionName");
                    info.confirmDate = tfJson.optString("confirmDate");
                    info.printTransferUrl = tfJson.optString("printTransferUrl");
                    info.auditState = tfJson.optString("auditState");
                    info.reason = tfJson.optString("reason");
                    info.requestName = tfJson.optString("appointName");
                    info.requestDept = tfJson.optString("appointDept");
                    info.requestHospital = tfJson.optString("appointHosp");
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
