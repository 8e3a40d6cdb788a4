/*
 * Creates a triage request form. create gathers the expected organisation, department, date and
 * range, plus contact, message flag, comment and id, into JSON and hands it with hpu/triage/create
 * to exec. parseContentBody pulls the resulting id out of the reply's data object.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
* 预报名/预约(申请单)创建  
*/
public class HPUCreateTriage extends MDSAbstractBusinessData<String>{
	
	String TAG = HPUCreateTriage.class.getName();

	public void create(String token,String dtId,String expectUnionOrgId,String expectDeptId,
			String expectDate,String expectRange,String name,String phone,
			int sendMsgFlg,String comment,String id){
		
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("dtId", dtId);
			jsonObject.put("expectUnionOrgId", expectUnionOrgId);
			jsonObject.put("expectDeptId", expectDeptId);
			jsonObject.put("expectDate", expectDate);
			jsonObject.put("expectRange", expectRange);
			jsonObject.put("name",name);
			jsonObject.put("phone", phone);
			// sendMsgFlg goes into the body as a JSON number, not as a string.
			jsonObject.put("sendMsgFlg", sendMsgFlg);
			// Only comment is URL-encoded, form style, so "x y" becomes "x+y". HPUGetTriageInfo
			// applies URLDecoder.decode to comment when reading it back.
			jsonObject.put("comment", URLEncoder.encode(comment));
			jsonObject.put("id", id);
		} catch (JSONException e) {
		CustomLog.e(TAG, e.getMessage());
		}
		exec(ConstConfig.getMedicalCenterUrl()+"hpu/triage/create", jsonObject.toString());
	}

	@Override
	protected String parseContentBody(JSONObject jo) {
		// Returns an empty string, never null, when jo, data or id is missing.
		String id = "";
		JSONObject jsonObject=null;
		if(jo!=null){
			jsonObject = jo.optJSONObject("data");
			if(jsonObject!=null){
				id = jsonObject.optString("id");
			}
		}
		return id ;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}
	

}
