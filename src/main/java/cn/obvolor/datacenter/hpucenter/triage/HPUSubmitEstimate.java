/*
 * Sends the evaluations for one triage record. submit builds a JSON body from the token, the id
 * and the Evaluation list, then posts it through the inherited asynchronous exec. HpuParser checks
 * the reply, and parseContentBody hands the reply object back unchanged.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.data.Evaluation;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUSubmitEstimate extends MDSAbstractBusinessData<JSONObject> {
	String TAG = HPUSubmitEstimate.class.getName();

	public void submit(String token, String id, List<Evaluation> mList) {
		JSONObject jsonObject = new JSONObject();
		JSONArray scopeList = new JSONArray();
		try {
			jsonObject.put("token", token);
			jsonObject.put("id", id);
			if (mList != null) {
				for (int i = 0; i < mList.size(); i++) {
					Evaluation info = mList.get(i);
					JSONObject evaluationJson = new JSONObject();
					evaluationJson.put("destUserId", info.destUserId);
					// review and advice are URL-encoded with the one-argument URLEncoder.encode,
					// which uses the platform default charset and turns spaces into +.
					evaluationJson.put("review", URLEncoder.encode(info.review));
					evaluationJson.put("score", info.score);
					evaluationJson.put("advice", URLEncoder.encode(info.advice));
					scopeList.put(i, evaluationJson);
				}
			}
			// A null list still sends an empty "evaluations" array. If a put fails, the error is
			// only logged and the partly built object is still posted below.
			jsonObject.put("evaluations", scopeList);
		} catch (JSONException e) {
			CustomLog.e(TAG,e.getMessage());
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/triage/submitEstimate", jsonObject.toString());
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
