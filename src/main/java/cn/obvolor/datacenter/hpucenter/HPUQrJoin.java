/*
 * Sends a qrjoin request with a token and id and returns the parsed response object unchanged,
 * with HpuParser as its parser.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HPUQrJoin extends MDSAbstractBusinessData<JSONObject> {
    String TAG = HPUQrJoin.class.getName();
    public void join(String token, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("id", id);
        }
        catch (JSONException e) {
            // Unlike the sibling requests, a JSONException here is logged under the class name.
            // exec still runs afterwards with whatever fields were put.
            CustomLog.e(TAG, e.getMessage());
        }
        exec(ConstConfig.getMedicalCenterUrl() + "hpu/union/qrjoin",
                jsonObject.toString());
    }

    @Override
    protected JSONObject parseContentBody(JSONObject jo) {
        return jo;
    }

    @Override
    protected Parser getParser() {
        return new HpuParser();
    }

}
