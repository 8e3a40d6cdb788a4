/*
 * Fetches the csl entries for a dtId and maps the reply's data array into a list of CSLInfo, field
 * for field like the seek list. Both getresponselist overloads post to the listselfcsls path and
 * differ only in where versionNo comes from. getParser supplies the HpuParser for the request.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.CSLInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetMyResponseList extends
		MDSAbstractBusinessData<List<CSLInfo>> {

	private String TAG = HPUGetMyResponseList.class.getName();
	
	/**
	 * This form always sends versionNo, filling in a fixed literal, so the body carries the key
	 * even when the caller has no version to give.
	 */
	public void getresponselist(String token, String dtId) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("dtId", dtId);
			json.put("versionNo", "3.4.0");
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl()
				+ "hpu/csl/listselfcsls";
		exec(url, json.toString());
	}
	/**
	 * Sends the caller's versionNo instead. A null one drops the key from the body, because
	 * org.json's put removes a key given a null value.
	 */
	public void getresponselist(String token, String dtId, String versionNo) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("dtId", dtId);
			json.put("versionNo", versionNo);
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl()
				+ "hpu/csl/listselfcsls";
		exec(url, json.toString());
	}
	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

	@Override
	protected List<CSLInfo> parseContentBody(JSONObject jo) {
		List<CSLInfo> mList = new ArrayList<CSLInfo>();
		JSONArray tmparr = jo.optJSONArray("data");
		if(null != tmparr && tmparr.length() > 0){
			for (int i = 0; i < tmparr.length(); i++) {
				JSONObject jsonObject = tmparr.optJSONObject(i);
				CSLInfo info = new CSLInfo();
				info.range = jsonObject.optString("rangeNumber");
				info.id = jsonObject.optString("id");
				info.state = jsonObject.optInt("state");
				info.schedulDate = jsonObject.optString("schedulDate");
				info.curNum = jsonObject.optString("curNum");
				info.dtId = jsonObject.optString("dtId");
				info.dtName = jsonObject.optString("dtName");
				info.cslStartTime = jsonObject.optLong("cslStartTime");
				info.cslEndTime = jsonObject.optLong("cslEndTime");
				info.curSystemTime = jsonObject.optLong("curSystemTime");
				info.requestNubeNumber = jsonObject.optString("requestNubeNumber");
				info.requestHosp = jsonObject.optString("requestHosp");
				info.requestDep = jsonObject.optString("requestDep");
				info.requestName = jsonObject.optString("requestName");
				info.responseNubeNumber = jsonObject.optString("responseNubeNumber");
				info.responseName = jsonObject.optString("responseName");
				info.responseDep = jsonObject.optString("responseDep");
				info.responseHosp = jsonObject.optString("responseHosp");
				info.patientName = jsonObject.optString("patientName");
				// chief is URL-decoded with the platform default charset. A malformed escape such
				// as "%G1" makes decode throw IllegalArgumentException.
				info.chief = URLDecoder.decode(jsonObject.optString("chief"));
				info.meetingNo = jsonObject.optString("meetingNo");
				info.groupId = jsonObject.optString("groupId");
				mList.add(info);
			}
		}
		return mList;
	}

}
