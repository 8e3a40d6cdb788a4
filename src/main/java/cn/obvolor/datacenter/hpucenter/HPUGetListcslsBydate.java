/*
 * Fetches the consultations for one date and dtId from "hpu/csl/listbydate" through the inherited
 * exec. parseContentBody rebuilds the nested reply as a tree. At the top is one DepCslInfo, which
 * holds a DeptCslInfo for each department. Each department holds CslRangeInfo ranges, and each
 * range holds CSLInfo consultations. Because "data" is a single object, the returned list has at
 * most one element. HpuParser reads the reply's status before this method runs.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.CSLInfo;
import cn.obvolor.datacenter.hpucenter.data.CslRangeInfo;
import cn.obvolor.datacenter.hpucenter.data.DepCslInfo;
import cn.obvolor.datacenter.hpucenter.data.DeptCslInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetListcslsBydate extends MDSAbstractBusinessData<List<DepCslInfo>> {

	private String TAG = HPUGetListcslsBydate.class.getName();
	private static int dtcount = 0;
	public HPUGetListcslsBydate() {

	}

	/**
	 * Sends the token, the schedule date and dtId as a JSON body; the result is delivered through
	 * the base class.
	 */
	public void getcsllist(String accountToken,String schedulDate,String dtId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("schedulDate", schedulDate);
			jsonObject.put("dtId", dtId);
		} catch (JSONException e) {
			
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/csl/listbydate", jsonObject.toString());
	}
	
	@Override
	protected List<DepCslInfo> parseContentBody(JSONObject jo)
	{
		// The list is created before the null check, so a reply without "data" yields an empty
		// list, not null.
		List<DepCslInfo> list = new ArrayList<DepCslInfo>();
		JSONObject dataJson = jo.optJSONObject("data");
		
		if(dataJson!=null)
		{
			DepCslInfo responeBodies = new DepCslInfo();
			responeBodies.dtName = dataJson.optString("dtName");
			responeBodies.dtId = dataJson.optString("dtId");
			
			// A missing "deptList" still produces a DepCslInfo, carrying dtName and dtId but no
			// departments.
			JSONArray tmpArr = dataJson.optJSONArray("deptList");
			if(tmpArr!=null)
			{
				for(int j=0;j<tmpArr.length();j++)
				{
					JSONObject json = tmpArr.optJSONObject(j);
					DeptCslInfo tmpInfo = new DeptCslInfo();
					tmpInfo.deptId = json.optString("deptId");
					tmpInfo.deptName = json.optString("deptName");
					// Each department's "cslDeptRangeList" becomes its rangeInfos, in array order.
					JSONArray jsonArr = json.optJSONArray("cslDeptRangeList");
					if(jsonArr!=null)
					{
						for(int i=0;i<jsonArr.length();i++)
						{
							JSONObject rangeJson = jsonArr.optJSONObject(i);
							CslRangeInfo info = new CslRangeInfo();
							info.rangeNumber = rangeJson.optString("rangeNumber");
							// A range without "cslList" is still added, with an empty cslInfos.
							JSONArray tmpjonArr = rangeJson.optJSONArray("cslList");
							if (tmpjonArr!=null)
							{
								for(int index = 0;index<tmpjonArr.length();index++)
								{
									JSONObject jsonObject =tmpjonArr.optJSONObject(index);
									CSLInfo tmpinfo = new CSLInfo();
									// Entries that are not JSON objects are skipped, so cslInfos
									// can be shorter than the "cslList" array.
									if(jsonObject!=null)
									{
											tmpinfo.id = jsonObject.optString("id");
											// optInt and optLong give 0 when a value is missing or
											// cannot be read as a number, so a consultation
											// without "cslStartTime" has a start time of 0.
											tmpinfo.state = jsonObject.optInt("state");
											tmpinfo.schedulDate = jsonObject.optString("schedulDate");
											tmpinfo.curNum = jsonObject.optString("curNum");
											tmpinfo.cslStartTime = jsonObject.optLong("cslStartTime");
											tmpinfo.cslEndTime = jsonObject.optLong("cslEndTime");
											tmpinfo.curSystemTime = jsonObject.optLong("curSystemTime");
											tmpinfo.requestNubeNumber = jsonObject.optString("requestNubeNumber");
											tmpinfo.requestHosp = jsonObject.optString("requestHosp");
											tmpinfo.requestDep = jsonObject.optString("requestDep");
											tmpinfo.requestName = jsonObject.optString("requestName");
											tmpinfo.responseNubeNumber = jsonObject.optString("responseNubeNumber");
											tmpinfo.responseName = jsonObject.optString("responseName");
											tmpinfo.responseDep = jsonObject.optString("responseDep");
											tmpinfo.responseHosp = jsonObject.optString("responseHosp");
											tmpinfo.patientName = jsonObject.optString("patientName");
											// chief arrives URL-encoded and is decoded with the
											// platform default charset, the same as in
											// HPUGetCslRoomDetail.
											tmpinfo.chief = URLDecoder.decode(jsonObject.optString("chief"));
											tmpinfo.meetingNo = jsonObject.optString("meetingNo");
											tmpinfo.groupId = jsonObject.optString("groupId");
											info.cslInfos.add(tmpinfo);
									}
								}
							} 
							// Each range is attached after its consultations are filled in, so the
							// tree keeps the server's ordering at every level.
							tmpInfo.rangeInfos.add(info);
						}
					}
					responeBodies.deptInfos.add(tmpInfo);
				}
			}
			
			// Added whether or not any departments were found, so a present "data" always gives a
			// list with exactly one element.
			list.add(responeBodies);
		}
		return list;
	}

	@Override
	protected Parser getParser()
	{
		return new HpuParser() ;
	}

}
