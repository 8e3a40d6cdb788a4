package cn.obvolor.datacenter.hpucenter.instant;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有短期会诊的日期列表
 */
public class HPUGetInstantListDate extends MDSAbstractBusinessData<List<String>>{
	

	/**
	 * Asks which days of the given month have instant consultations for dtId.
	 */
	public void getInstantListDate(String token,String dtId,String month){
		 JSONObject json = new JSONObject();
		    try {
		        json.put("token", token);
		        json.put("dtId", dtId);
		        json.put("month", month);
		    } catch (JSONException e) {
		    }
		    exec(ConstConfig.getMedicalCenterUrl() + "hpu/instant/listdate", json.toString());
	}
	
	@Override
	protected List<String> parseContentBody(JSONObject jo) {
		List<String> date = new ArrayList<String>();
		JSONArray jsonArray =jo.optJSONArray("data");
		// Dates are returned as strings in the order the server sends them, with no parsing or
		// sorting; without a data array the list is empty.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				date.add(jsonArray.optString(i));
			}
		}
		return date;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
