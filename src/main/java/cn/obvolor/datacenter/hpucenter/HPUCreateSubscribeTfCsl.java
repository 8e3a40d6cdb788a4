/*
 * Books and rebooks transfer appointments at the medical center. createSubscribeTf and
 * reCreateSubscribeTf build the same JSON body from the patient, expert and schedule arguments,
 * and the rebooking variant adds an id. Each one URL-encodes the free-text fields chief, physical
 * and problem before sending them. The JSON string goes to the inherited exec, posted to
 * "hpu/transfer/appointment" or "hpu/transfer/reappointment". HpuParser reads the reply, and
 * parseContentBody hands back the data JSON unchanged.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HPUCreateSubscribeTfCsl extends MDSAbstractBusinessData<JSONObject> {
	
	public void createSubscribeTf(String accountToken,String unionOrgId,String deptId,String transferSchedulId,String expertId,String patientName,String patientMobile,String age,String sex,String height,String weight,String chief,String physical,String assCheckUrl,String problem,String expertName){
		// The one-argument URLEncoder.encode uses the platform default charset, so "a b&c" becomes
		// "a+b%26c"; a null argument throws NullPointerException before any request is built.
		// HPUGetCslRoomDetail decodes these same fields.
		String chiefTmp = URLEncoder.encode(chief);
		String physicalTmp = URLEncoder.encode(physical);
		String problemTmp = URLEncoder.encode(problem);
		JSONObject jsonObject = new JSONObject();
		// Every key is a literal and every value a String, so put has no invalid input to reject
		// here; a null value leaves its key out of the body.
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("unionOrgId", unionOrgId);
			jsonObject.put("deptId", deptId);
			jsonObject.put("transferSchedulId", transferSchedulId);
			jsonObject.put("expertId", expertId);
			jsonObject.put("patientName", patientName);
			jsonObject.put("patientMobile", patientMobile);
			jsonObject.put("age", age);
			jsonObject.put("sex", sex);
			jsonObject.put("height", height);
			jsonObject.put("weight", weight);
			jsonObject.put("chief", chiefTmp);
			jsonObject.put("physical", physicalTmp);
			jsonObject.put("assCheckUrl", assCheckUrl);
			jsonObject.put("problem", problemTmp);
			jsonObject.put("expertName", expertName);
		} catch (JSONException e) {
			
		}
		
		// exec's return value is dropped, so this method reports nothing to its caller directly.
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/appointment", jsonObject.toString());
	}
	
	/**
	 * Sends the same fields as createSubscribeTf plus "id", and targets the reappointment
	 * endpoint.
	 */
	public void reCreateSubscribeTf(String accountToken,String id,String unionOrgId,String deptId,String transferSchedulId,String expertId,String patientName,String patientMobile,String age,String sex,String height,String weight,String chief,String physical,String assCheckUrl,String problem,String expertName){
		String chiefTmp = URLEncoder.encode(chief);
		String physicalTmp = URLEncoder.encode(physical);
		String problemTmp = URLEncoder.encode(problem);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("id", id);
			jsonObject.put("unionOrgId", unionOrgId);
			jsonObject.put("deptId", deptId);
			jsonObject.put("transferSchedulId", transferSchedulId);
			jsonObject.put("expertId", expertId);
			jsonObject.put("patientName", patientName);
			jsonObject.put("patientMobile", patientMobile);
			jsonObject.put("age", age);
			jsonObject.put("sex", sex);
			jsonObject.put("height", height);
			jsonObject.put("weight", weight);
			jsonObject.put("chief", chiefTmp);
			jsonObject.put("physical", physicalTmp);
			jsonObject.put("assCheckUrl", assCheckUrl);
			jsonObject.put("problem", problemTmp);
			jsonObject.put("expertName", expertName);
		} catch (JSONException e) {
			
		}
		
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/reappointment", jsonObject.toString());
	}
	
	/**
	 * No mapping is done, so subscribers receive the JSON object exactly as HpuParser passed it
	 * in.
	 */
	@Override
	protected JSONObject parseContentBody(JSONObject jo)
	{
		return jo;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
