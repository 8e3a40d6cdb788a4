/*
 * Fetches consultation entries for one schedule date and dtId and splits the reply into two lists
 * on a MyAllCslListInfo. getallList posts token, schedulDate and dtId to the listallselfbydate
 * path, with no versionNo. parseContentBody then maps data.seekList into seekInfos and
 * data.cslList into cslInfos. Both lists use the same CSLInfo field layout, read from identically
 * named keys.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.CSLInfo;
import cn.obvolor.datacenter.hpucenter.data.MyAllCslListInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetMyAllListByDate extends
		MDSAbstractBusinessData<MyAllCslListInfo> {

	private String TAG = HPUGetMyAllListByDate.class.getName();

	public void getallList(String token, String schedulDate, String dtId) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("schedulDate", schedulDate);
			json.put("dtId", dtId);
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl()
				+ "hpu/seek/listallselfbydate";
		exec(url, json.toString());
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

	@Override
	protected MyAllCslListInfo parseContentBody(JSONObject jo) {
		MyAllCslListInfo info = new MyAllCslListInfo();
		JSONObject json = jo.optJSONObject("data");
		if (null != json) {
			JSONArray seekArray = json.optJSONArray("seekList");
			if (null != seekArray && seekArray.length() > 0) {
				for (int i = 0; i < seekArray.length(); i++) {
					CSLInfo seekinfo = new CSLInfo();
					JSONObject seekJson = seekArray.optJSONObject(i);
					if (null != seekJson) {
						// rangeNumber is stored as range. curNum is kept as a string, while
						// cslStartTime, cslEndTime and curSystemTime are longs that default to 0
						// when missing or non-numeric.
						seekinfo.range = seekJson.optString("rangeNumber");
						seekinfo.id = seekJson.optString("id");
						seekinfo.state = seekJson.optInt("state");
						seekinfo.schedulDate = seekJson
								.optString("schedulDate");
						seekinfo.curNum = seekJson.optString("curNum");
						seekinfo.dtId = seekJson.optString("dtId");
						seekinfo.dtName = seekJson.optString("dtName");
						seekinfo.cslStartTime = seekJson
								.optLong("cslStartTime");
						seekinfo.cslEndTime = seekJson.optLong("cslEndTime");
						seekinfo.curSystemTime = seekJson
								.optLong("curSystemTime");
						seekinfo.requestNubeNumber = seekJson
								.optString("requestNubeNumber");
						seekinfo.requestHosp = seekJson.optString("requestHosp");
						seekinfo.requestDep = seekJson.optString("requestDep");
						seekinfo.requestName = seekJson
								.optString("requestName");
						seekinfo.responseNubeNumber = seekJson
								.optString("responseNubeNumber");
						seekinfo.responseName = seekJson
								.optString("responseName");
						seekinfo.responseDep = seekJson
								.optString("responseDep");
						seekinfo.responseHosp = seekJson.optString("responseHosp");
						seekinfo.patientName = seekJson.optString("patientName");
						// chief is URL-decoded with the platform default charset before it is
						// stored, so "a%20b+c" becomes "a b c". A malformed escape such as a lone
						// % makes decode throw IllegalArgumentException.
						seekinfo.chief = URLDecoder.decode(seekJson.optString("chief"));
						seekinfo.meetingNo = seekJson.optString("meetingNo");
						seekinfo.groupId = seekJson.optString("groupId");
						info.seekInfos.add(seekinfo);
					}
				}
			}
			JSONArray cslArray = json.optJSONArray("cslList");
			if (null != cslArray && cslArray.length() > 0) {
				for (int j = 0; j < cslArray.length(); j++) {
					CSLInfo cslinfo = new CSLInfo();
					JSONObject cslJson = cslArray.optJSONObject(j);
					if (null != cslJson) {
						cslinfo.range = cslJson.optString("rangeNumber");
						cslinfo.id = cslJson.optString("id");
						cslinfo.state = cslJson.optInt("state");
						cslinfo.schedulDate = cslJson
								.optString("schedulDate");
						cslinfo.curNum = cslJson.optString("curNum");
						cslinfo.dtId = cslJson.optString("dtId");
						cslinfo.dtName = cslJson.optString("dtName");
						cslinfo.cslStartTime = cslJson.optLong("cslStartTime");
						cslinfo.cslEndTime = cslJson.optLong("cslEndTime");
						cslinfo.curSystemTime = cslJson
								.optLong("curSystemTime");
						cslinfo.requestNubeNumber = cslJson
								.optString("requestNubeNumber");
						cslinfo.requestHosp = cslJson.optString("requestHosp");
						cslinfo.requestDep = cslJson.optString("requestDep");
						cslinfo.requestName = cslJson
								.optString("requestName");
						cslinfo.responseNubeNumber = cslJson
								.optString("responseNubeNumber");
						cslinfo.responseName = cslJson
								.optString("responseName");
						cslinfo.responseDep = cslJson
								.optString("responseDep");
						cslinfo.responseHosp = cslJson
								.optString("responseHosp");
						cslinfo.patientName = cslJson
								.optString("patientName");
						// In cslList entries, chief is stored exactly as received, without URL
						// decoding.
						cslinfo.chief = cslJson.optString("chief");
						cslinfo.meetingNo = cslJson.optString("meetingNo");
						cslinfo.groupId = cslJson.optString("groupId");
						info.cslInfos.add(cslinfo);
					}
				}
			}
		}
		return info;
	}
}
