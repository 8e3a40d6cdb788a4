/*
 * Creates a short-term consultation. createInstant packs the caller's fields into a JSON body and
 * passes it, with the hpu/instant/create URL, to exec. parseContentBody reads the data object of a
 * reply into a CreateInstantResultInfo holding the new id.
 */
package cn.obvolor.datacenter.hpucenter.instant;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.instant.data.CreateInstantResultInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
 * 短期会诊创建 
 */
public class HPUCreateInstant extends MDSAbstractBusinessData<CreateInstantResultInfo>{
	
	public void createInstant(String token,String unionOrgId,String deptId,String doctorIds,String name,String mobile,String comment){
		 JSONObject json = new JSONObject();
		    // JSONObject.put with a null value removes the key, so any null argument is simply
		    // absent from the body.
		    try {
		        json.put("token", token);
		        json.put("unionOrgId", unionOrgId);
		        json.put("deptId", deptId);
		        json.put("doctorIds", doctorIds);
		        json.put("name", name);
		        json.put("mobile", mobile);
		        json.put("comment", comment);
		        
		    } catch (JSONException e) {
		    }
		    exec(ConstConfig.getMedicalCenterUrl() + "hpu/instant/create", json.toString());
		  }

	@Override
	protected CreateInstantResultInfo parseContentBody(JSONObject jo) {
		
		JSONObject json=jo.optJSONObject("data");
		
		CreateInstantResultInfo info=new CreateInstantResultInfo();
		// Without a data object, the info is still returned but instantId is never set. A data
		// object lacking id gives an empty string.
		if(json!=null){
			info.instantId=json.optString("id");
		}
		
		return info;
		
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
