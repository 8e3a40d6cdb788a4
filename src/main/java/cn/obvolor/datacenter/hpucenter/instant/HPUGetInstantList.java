/*
 * Loads one date's short-term consultations, grouped by time range. getInstantList sends token,
 * instantDate and dtId to hpu/instant/list via exec. parseContentBody turns each element of the
 * reply's data array into an InstantsData holding its rangeNumber and a list of InstantInfo. The
 * number of groups is logged before the list is returned.
 */
package cn.obvolor.datacenter.hpucenter.instant;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.instant.data.InstantInfo;
import cn.obvolor.datacenter.hpucenter.instant.data.InstantsData;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* 短期会诊列表 
*/
public class HPUGetInstantList extends MDSAbstractBusinessData<List<InstantsData>>{
	
	public void getInstantList(String token,String instantDate,String dtId){
		 JSONObject json = new JSONObject();
		    try {
		        json.put("token", token);
		        json.put("instantDate", instantDate);
		        json.put("dtId", dtId);
		        
		    } catch (JSONException e) {
		    }
		    exec(ConstConfig.getMedicalCenterUrl() + "hpu/instant/list", json.toString());
	}

	@Override
	protected List<InstantsData> parseContentBody(JSONObject jo) {
		// The result is never null; a missing data array gives an empty list.
		List<InstantsData> instantsDataList = new ArrayList<InstantsData>();
		JSONArray json = jo.optJSONArray("data");
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				InstantsData instantList = new InstantsData();
				JSONObject object = json.optJSONObject(i);
				// A non-object element still adds an InstantsData with nothing set, so the output
				// has exactly one entry per data element. If the instants key is missing, instants
				// stays unassigned.
				if (object != null) {
					instantList.rangeNumber = object.optString("rangeNumber");
					JSONArray jsonArray = object.optJSONArray("instants");
					if (jsonArray != null) {
						List<InstantInfo> instantInfoList = new ArrayList<InstantInfo>();
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject info = jsonArray.optJSONObject(j);
							// Non-object entries inside instants are dropped, so one group can
							// hold fewer InstantInfo than its array length.
							if (info != null) {
								InstantInfo instantInfo = new InstantInfo();
								instantInfo.id = info.optString("id");
								instantInfo.requestName = info
										.optString("requestName");
								instantInfo.requestHosp = info
										.optString("requestHosp");
								instantInfo.requestDep = info
										.optString("requestDep");
								instantInfo.responseName = info
										.optString("responseName");
								instantInfo.patientName = info
										.optString("patientName");
								// chief is decoded from URL form using the platform default
								// charset, so "sore+throat" becomes "sore throat". A malformed %
								// escape throws IllegalArgumentException, which is not caught
								// here.
								instantInfo.chief = URLDecoder.decode(info.optString("chief"));
								instantInfo.state=info.optString("state"); 
								instantInfoList.add(instantInfo);
							}

						}
						instantList.instants = instantInfoList;
					}
				}
				instantsDataList.add(instantList);
			}

		}
		CustomLog.d("HPUGetInstantList", "instantsDataList size="
				+ instantsDataList.size());
		return instantsDataList;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

	
	
	

}
