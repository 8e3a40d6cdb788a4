/*
 * Loads one consultation's full detail by token and id from "hpu/csl/info". The request body is a
 * two-key JSON object sent through the inherited exec. HpuParser handles the reply and passes the
 * JSON to parseContentBody, which copies each field of "data" into a CSLRoomDetailInfo. Free-text
 * fields such as chief, physical, problem, advice, the reviews and transferAdvice are URL-decoded
 * there. Those fields are URL-encoded when they are sent, as HPUCreateSubscribeTfCsl and
 * HPUCreateTftm do for chief, physical, problem and advice.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.CSLRoomDetailInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetCslRoomDetail extends MDSAbstractBusinessData<CSLRoomDetailInfo> {

	private String TAG = HPUGetCslRoomDetail.class.getName();

	public HPUGetCslRoomDetail() {

	}

	/**
	 * Sends the token and the consultation id; the outcome reaches the caller through the base
	 * class, not through a return value.
	 */
	public void getcslroomdetail(String accountToken,String id){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", accountToken);
			jsonObject.put("id", id);
		} catch (JSONException e) {
			
		}
		exec(ConstConfig.getMedicalCenterUrl() + "hpu/csl/info", jsonObject.toString());
	}
	
	@Override
	protected CSLRoomDetailInfo parseContentBody(JSONObject jo)
	{
		// Null when the reply has no "data" object, and then every field of the result keeps its
		// initial value.
		JSONObject dataJson = jo.optJSONObject("data");
		CSLRoomDetailInfo responeBodies = new CSLRoomDetailInfo();
		if(dataJson!=null)
		{
			// optString turns an absent key into "" and a number into its text, so a "state" of 2
			// becomes "2"; no field set in this block is ever null.
			responeBodies.patientId = dataJson.optString("patientId");
			responeBodies.guardId = dataJson.optString("guardId");
			responeBodies.state = dataJson.optString("state");
			responeBodies.curNum = dataJson.optString("curNum");
			responeBodies.patientName = dataJson.optString("patientName");
			responeBodies.patientCard = dataJson.optString("patientCard");
			responeBodies.cardType = dataJson.optString("cardType");
			responeBodies.patientMobile = dataJson.optString("patientMobile");
			responeBodies.patientAge = dataJson.optString("patientAge");
			responeBodies.patientSex = dataJson.optString("patientSex");
			responeBodies.height = dataJson.optString("height");
			responeBodies.weight = dataJson.optString("weight");
			// The one-argument URLDecoder.decode uses the platform default charset and reverses
			// encoding, so "a+b%26c" becomes "a b&c". A malformed '%' sequence throws
			// IllegalArgumentException, which is not caught here.
			responeBodies.chief = URLDecoder.decode(dataJson.optString("chief"));
			responeBodies.physical = URLDecoder.decode(dataJson.optString("physical"));
			responeBodies.assCheckUrl = dataJson.optString("assCheckUrl");
			responeBodies.problem = URLDecoder.decode(dataJson.optString("problem"));
			responeBodies.guardCard = dataJson.optString("guardCard");
			responeBodies.guardId = dataJson.optString("guardId");
			responeBodies.guardMobile = dataJson.optString("guardMobile");
			responeBodies.guardSex = dataJson.optString("guardSex");
			responeBodies.requestName = dataJson.optString("requestName");
			responeBodies.requestDep = dataJson.optString("requestDep");
			responeBodies.requestHosp = dataJson.optString("requestHosp");
			responeBodies.requestNubeNumber = dataJson.optString("requestNubeNumber");
			responeBodies.responseNubeNumber = dataJson.optString("responseNubeNumber");
			responeBodies.responseName = dataJson.optString("responseName");
			responeBodies.responseHosp = dataJson.optString("responseHosp");
			responeBodies.responseDep = dataJson.optString("responseDep");
			// advice is the field HPUCreateTftm encodes before sending, and decoding it here gives
			// back the text as typed.
			responeBodies.advice = URLDecoder.decode(dataJson.optString("advice"));
			responeBodies.requestHeadThumUrl = dataJson.optString("requestHeadThumUrl");
			responeBodies.responseHeadThumUrl = dataJson.optString("responseHeadThumUrl");
			responeBodies.schedulDate = dataJson.optString("schedulDate");
			responeBodies.requestProfessional = dataJson.optString("requestProfessional");
			responeBodies.responseProfessional = dataJson.optString("responseProfessional");
			responeBodies.requestScore = dataJson.optString("requestScore");
			// Both review texts are decoded like the other free-text fields; a missing review
			// decodes from "" to "".
			responeBodies.requestReview = URLDecoder.decode(dataJson.optString("requestReview"));
			responeBodies.responseReview = URLDecoder.decode(dataJson.optString("responseReview"));
			responeBodies.responseScore = dataJson.optString("responseScore");
			responeBodies.meetingNo = dataJson.optString("meetingNo");
			responeBodies.groupId = dataJson.optString("groupId");
			responeBodies.rangeNumber = dataJson.optString("rangeNumber");
			responeBodies.guardName = dataJson.optString("guardName");
			responeBodies.transferFlg = dataJson.optString("transferFlg");
			responeBodies.transferId = dataJson.optString("transferId");
			// transferAdvice is decoded, while the neighbouring transfer fields are copied as they
			// are.
			responeBodies.transferAdvice = URLDecoder.decode(dataJson.optString("transferAdvice"));
			responeBodies.transferHosp = dataJson.optString("transferHosp");
			responeBodies.transferDept = dataJson.optString("transferDept");
			responeBodies.sectionType = dataJson.optString("sectionType");
			responeBodies.expertName = dataJson.optString("expertName");
			responeBodies.transferSchedulDate = dataJson.optString("transferSchedulDate");
			responeBodies.transferRangeFlg = dataJson.optString("transferRangeFlg");
			// The key must match the server's exact spelling, including the capital L.
			responeBodies.logoUrL = dataJson.optString("logoUrL");
			responeBodies.sectionName = dataJson.optString("sectionName");
			responeBodies.printTransferUrl = dataJson.optString("printTransferUrl");
			
		}
		// The object is returned even when "data" was absent, so callers get an empty detail
		// rather than null.
		return responeBodies;
	}

	@Override
	protected Parser getParser()
	{
		return new HpuParser();
	}

}
