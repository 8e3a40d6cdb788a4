/*
 * Lists one day's triage requests grouped by time range. getList sends token, triageDate and dtId
 * to hpu/triage/listselftriages via exec. parseContentBody builds one TriageListInfo per element
 * of the reply's data array. Each carries its rangeNumber and the RequestInfo entries from its
 * triages array.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.data.RequestInfo;
import cn.obvolor.datacenter.hpucenter.data.TriageListInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
* 按天分诊列表 
*/
public class HPUGetTriageList extends MDSAbstractBusinessData<List<TriageListInfo>>{
	
	String TAG = HPUGetTriageList.class.getName();

	public void getList(String token,String triageDate,String dtId){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("triageDate", triageDate);
			jsonObject.put("dtId", dtId);
		} catch (JSONException e) {
		CustomLog.e(TAG, e.getMessage());
		}
		exec(ConstConfig.getMedicalCenterUrl()+"hpu/triage/listselftriages", jsonObject.toString());
	}

	@Override
	protected List<TriageListInfo> parseContentBody(JSONObject jo) {
		
		// A missing data array yields an empty list rather than null.
		List<TriageListInfo> mList = new ArrayList<TriageListInfo>();
		JSONArray dataArr = jo.optJSONArray("data");
		JSONObject tmp;
		if(dataArr!=null){
			for (int i = 0; i < dataArr.length(); i++) {
				 TriageListInfo info = new  TriageListInfo();
				 tmp = dataArr.optJSONObject(i);
				 info.rangeNumber = tmp.optString("rangeNumber");
				 // Without a triages array, the group's requestInfos list is left as
				 // TriageListInfo created it.
				 JSONArray requestArr = tmp.optJSONArray("triages");				 
				 if(requestArr!=null){
					 for (int j = 0; j < requestArr.length(); j++) {
						 RequestInfo requestInfo = new RequestInfo();
						 JSONObject triageJson = requestArr.optJSONObject(j);
						 // state is read as an int, so a missing or non-numeric value gives 0 and
						 // a numeric string such as "2" gives 2.
						 requestInfo.state  = triageJson.optInt("state");
						 requestInfo.id = triageJson.optString("id");
						 requestInfo.requestName = triageJson.optString("requestName");
						 requestInfo.requestHosp = triageJson.optString("requestHosp");
						 requestInfo.requestDep  = triageJson.optString("requestDep");
						 requestInfo.responseNames = triageJson.optString("responseNames");
						 requestInfo.patientName = triageJson.optString("patientName");
						 // Each RequestInfo takes rangeNumber from its own triage entry, not from
						 // the enclosing group.
						 requestInfo.rangeNumber = triageJson.optString("rangeNumber");
						 // Entries are appended in array order to the requestInfos list the
						 // TriageListInfo already holds.
						 info.requestInfos.add(requestInfo);
					 }
				 }
				 // Every data element adds one group, so the result has as many entries as the
				 // data array.
				 mList.add(info);
			}
		}
		return mList;
		
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}
	

}
