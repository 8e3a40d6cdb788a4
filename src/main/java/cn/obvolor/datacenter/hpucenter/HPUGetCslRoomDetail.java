package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.CSLRoomDetailInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the full detail of one consultation by its id.
 */
public class HPUGetCslRoomDetail extends MDSAbstractBusinessData<CSLRoomDetailInfo> {

	private String TAG = HPUGetCslRoomDetail.class.getName();

	public HPUGetCslRoomDetail() {

	}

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
		// If data is missing or not an object, an empty CSLRoomDetailInfo is returned rather than
		// null, so callers get an object either way.
		JSONObject tmparr = jo.optJSONObject("data");
		CSLRoomDetailInfo responeBodies = new CSLRoomDetailInfo();
		if(tmparr!=null)
		{
			// optString yields an empty string for an absent key, so a field the server leaves out
			// arrives empty rather than failing the parse.
			responeBodies.patientId = tmparr.optString("patientId");
			responeBodies.guardId = tmparr.optString("guardId");
			responeBodies.state = tmparr.optString("state");
			responeBodies.curNum = tmparr.optString("curNum");
			responeBodies.patientName = tmparr.optString("patientName");
			responeBodies.patientCard = tmparr.optString("patientCard");
			responeBodies.cardType = tmparr.optString("cardType");
			responeBodies.patientMobile = tmparr.optString("patientMobile");
			responeBodies.patientAge = tmparr.optString("patientAge");
			responeBodies.patientSex = tmparr.optString("patientSex");
			responeBodies.height = tmparr.optString("height");
			responeBodies.weight = tmparr.optString("weight");
			// chief, physical, problem, advice, the reviews and transferAdvice are URL-decoded
			// because senders encode them. Decoding turns '+' into a space, and a '%' not followed
			// by two hex digits makes URLDecoder throw IllegalArgumentException.
			responeBodies.chief = URLDecoder.decode(tmparr.optString("chief"));
			responeBodies.physical = URLDecoder.decode(tmparr.optString("physical"));
			responeBodies.assCheckUrl = tmparr.optString("assCheckUrl");
			responeBodies.problem = URLDecoder.decode(tmparr.optString("problem"));
			responeBodies.guardCard = tmparr.optString("guardCard");
			responeBodies.guardId = tmparr.optString("guardId");
			responeBodies.guardMobile = tmparr.optString("guardMobile");
			responeBodies.guardSex = tmparr.optString("guardSex");
			responeBodies.requestName = tmparr.optString("requestName");
			responeBodies.requestDep = tmparr.optString("requestDep");
			responeBodies.requestHosp = tmparr.optString("requestHosp");
			responeBodies.requestNubeNumber = tmparr.optString("requestNubeNumber");
			responeBodies.responseNubeNumber = tmparr.optString("responseNubeNumber");
			responeBodies.responseName = tmparr.optString("responseName");
			responeBodies.responseHosp = tmparr.optString("responseHosp");
			responeBodies.responseDep = tmparr.optString("responseDep");
			responeBodies.advice = URLDecoder.decode(tmparr.optString("advice"));
			responeBodies.requestHeadThumUrl = tmparr.optString("requestHeadThumUrl");
			responeBodies.responseHeadThumUrl = tmparr.optString("responseHeadThumUrl");
			responeBodies.schedulDate = tmparr.optString("schedulDate");
			responeBodies.requestProfessional = tmparr.optString("requestProfessional");
			responeBodies.responseProfessional = tmparr.optString("responseProfessional");
			responeBodies.requestScore = tmparr.optString("requestScore");
			responeBodies.requestReview = URLDecoder.decode(tmparr.optString("requestReview"));
			responeBodies.responseReview = URLDecoder.decode(tmparr.optString("responseReview"));
			responeBodies.responseScore = tmparr.optString("responseScore");
			responeBodies.meetingNo = tmparr.optString("meetingNo");
			responeBodies.groupId = tmparr.optString("groupId");
			responeBodies.rangeNumber = tmparr.optString("rangeNumber");
			responeBodies.guardName = tmparr.optString("guardName");
			responeBodies.transferFlg = tmparr.optString("transferFlg");
			responeBodies.transferId = tmparr.optString("transferId");
			responeBodies.transferAdvice = URLDecoder.decode(tmparr.optString("transferAdvice"));
			responeBodies.transferHosp = tmparr.optString("transferHosp");
			responeBodies.transferDept = tmparr.optString("transferDept");
			responeBodies.sectionType = tmparr.optString("sectionType");
			responeBodies.expertName = tmparr.optString("expertName");
			responeBodies.transferSchedulDate = tmparr.optString("transferSchedulDate");
			responeBodies.transferRangeFlg = tmparr.optString("transferRangeFlg");
			// The key spelling, including the capital L, must match what the server sends.
			responeBodies.logoUrL = tmparr.optString("logoUrL");
			responeBodies.sectionName = tmparr.optString("sectionName");
			responeBodies.printTransferUrl = tmparr.optString("printTransferUrl");
			
		}
		return responeBodies;
	}

	@Override
	protected Parser getParser()
	{
		return new HpuParser();
	}

}
