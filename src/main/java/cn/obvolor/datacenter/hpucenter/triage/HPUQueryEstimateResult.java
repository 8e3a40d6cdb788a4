/*
 * Asks for the status of an evaluation advice. query sends token and id through exec to
 * hpu/triage/queryadvicestatus. parseContentBody returns the reply's data value as an Integer.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询 评估结果状态
 * 
 */
public class HPUQueryEstimateResult extends
		MDSAbstractBusinessData<Integer> {

	String TAG = HPUQueryEstimateResult.class.getName();

	
	public void query(String token, String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("id", id);
		} catch (JSONException e) {
			CustomLog.e(TAG, e.getMessage());
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/triage/queryadvicestatus",
				jsonObject.toString());
	}


	@Override
	protected Integer parseContentBody(
			JSONObject jo) {
		// optInt gives 0 when data is missing or not numeric, and it parses numeric strings, so
		// "1" yields 1. The autoboxed result is never null, so a status of 0 cannot be told apart
		// from an absent one.
		return jo.optInt("data");
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
