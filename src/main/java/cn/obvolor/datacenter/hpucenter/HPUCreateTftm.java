/*
 * Creates a transfer record at the medical center and returns the new record's id. Both create
 * overloads put the token, tfId, schedule id, expert id and URL-encoded advice into a JSON body,
 * and the second one also adds expertName. Each posts the body through the inherited exec to
 * "hpu/transfer/create". HpuParser reads the reply, and parseContentBody takes "data.id" out of it
 * into a TFCommonInfo.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.TFCommonInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HPUCreateTftm extends MDSAbstractBusinessData<TFCommonInfo> {

	public void create(String accountToken,String tfId,String tranceFreeSchId,String expertId,String advice){
		JSONObject jsonObject = new JSONObject();
		// Encoded with the platform default charset, so spaces become '+'; a null advice throws
		// NullPointerException. HPUGetCslRoomDetail decodes "advice" with URLDecoder.
		String adviceTemp = URLEncoder.encode(advice);
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("id", tfId);
			jsonObject.put("transferSchedulId", tranceFreeSchId);
			jsonObject.put("expertId", expertId);
			jsonObject.put("advice", adviceTemp);
		} catch (JSONException e) {
			
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/create", jsonObject.toString());
	}
	
	/**
	 * Identical to the five-argument create except that "expertName" is added to the body.
	 */
	public void create(String accountToken,String tfId,String tranceFreeSchId,String expertId,String advice,String expertName){
		JSONObject jsonObject = new JSONObject();
		String adviceTemp = URLEncoder.encode(advice);
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("id", tfId);
			jsonObject.put("transferSchedulId", tranceFreeSchId);
			jsonObject.put("expertId", expertId);
			jsonObject.put("advice", adviceTemp);
			jsonObject.put("expertName", expertName);
		} catch (JSONException e) {
			
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/create", jsonObject.toString());
	}
	
	@Override
	protected TFCommonInfo parseContentBody(JSONObject jo)
	{
		// optJSONObject returns null when "data" is missing or is not an object, and a
		// TFCommonInfo is still returned in that case.
		JSONObject dataJson = jo.optJSONObject("data");
		TFCommonInfo responeBodies = new TFCommonInfo();
		if(dataJson!=null)
		{
			// optString yields "" when "id" is absent, and a numeric id comes back in its string
			// form.
			responeBodies.tfId = dataJson.optString("id");
		}
		return responeBodies;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
