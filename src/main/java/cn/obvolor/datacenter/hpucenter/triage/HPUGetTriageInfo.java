/*
 * Fetches the full detail of one triage request form. Either getInfo overload sends token and id,
 * and the second one also versionNo, to hpu/triage/info via exec. parseContentBody copies the
 * reply's data object field by field into a CSLRoomDetailInfo. It then appends the responses and
 * estimates arrays to that object's responeseInfos and estimatesInfos lists. Free-text fields are
 * URL-decoded, while the rest are copied as plain strings.
 */
package cn.obvolor.datacenter.hpucenter.triage;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.data.CSLRoomDetailInfo;
import cn.obvolor.datacenter.hpucenter.data.EstimatesInfo;
import cn.obvolor.datacenter.hpucenter.data.ResponeseInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
 * 申请单信息 
 */
public class HPUGetTriageInfo extends MDSAbstractBusinessData<CSLRoomDetailInfo> {
	
	/**
	 * The log tag is the fully qualified class name, used when building the request body throws.
	 */
	String TAG = HPUGetTriageInfo.class.getName();
	
	public void getInfo(String token,String id){
		 JSONObject jsonObject=new JSONObject();
		 try {
	            jsonObject.put("token", token);
	            jsonObject.put("id", id);
	        } catch (JSONException e) {
	        	CustomLog.e(TAG, e.getMessage());
	        }
	        exec(ConstConfig.getMedicalCenterUrl() + "hpu/triage/info", jsonObject.toString());
	    }
		
	/**
	 * This uses the same endpoint as the two-argument form; the only difference is the extra
	 * versionNo key in the body.
	 */
	public void getInfo(String token,String id,String versionNo){
		 JSONObject jsonObject=new JSONObject();
		 try {
	            jsonObject.put("token", token);
	            jsonObject.put("id", id);
	            jsonObject.put("versionNo", versionNo);
	        } catch (JSONException e) {
	        	CustomLog.e(TAG, e.getMessage());
	        }
	        exec(ConstConfig.getMedicalCenterUrl() + "hpu/triage/info", jsonObject.toString());
	    }

	@Override
	protected CSLRoomDetailInfo parseContentBody(JSONObject jo) {
		// jo is dereferenced at once, so it must be non-null here.
		JSONObject json = jo.optJSONObject("data");
		CSLRoomDetailInfo info = new CSLRoomDetailInfo();
		
		// When data is missing, an unfilled CSLRoomDetailInfo is returned rather than null.
		if(json!=null){
			
			// Each optString read yields an empty string for a missing key and turns numbers or
			// booleans into text, so a server value of 3 becomes "3".
			info.patientId = json.optString("patientId");
			info.guardId = json.optString("guardId");
			info.state = json.optString("state");
			
			info.curNum = json.optString("curNum");
			info.patientName = json.optString("patientName");
			info.patientCard = json.optString("patientCard");
			info.cardType = json.optString("cardType");
			info.patientMobile = json.optString("patientMobile");
			info.patientAge = json.optString("patientAge");
			info.patientSex = json.optString("patientSex");
			info.height = json.optString("height");
			info.weight = json.optString("weight");
			// The fields chief, physical, problem, advice, requestReview, responseReview,
			// transferAdvice and comment are decoded from URL form. '+' becomes a space, so
			// "fever+3d" becomes "fever 3d". A bad % escape throws IllegalArgumentException out of
			// this method.
			info.chief = URLDecoder.decode(json.optString("chief"));
			info.physical = URLDecoder.decode(json.optString("physical"));	
			info.assCheckUrl = json.optString("assCheckUrl");
			info.problem = URLDecoder.decode(json.optString("problem"));
			info.guardCard = json.optString("guardCard");
			info.guardId = json.optString("guardId");
			info.guardMobile = json.optString("guardMobile");
			info.guardSex = json.optString("guardSex");
			info.requestName = json.optString("requestName");
			info.requestDep = json.optString("requestDep");
			info.requestHosp = json.optString("requestHosp");
			info.requestNubeNumber = json.optString("requestNubeNumber");
			info.responseNubeNumber = json.optString("responseNubeNumber");
			info.responseName = json.optString("responseName");
			info.responseHosp = json.optString("responseHosp");
			info.responseDep = json.optString("responseDep");
			info.advice = URLDecoder.decode(json.optString("advice"));
			info.requestHeadThumUrl = json.optString("requestHeadThumUrl");
			info.responseHeadThumUrl = json.optString("responseHeadThumUrl");
			info.schedulDate = json.optString("schedulDate");
			info.requestProfessional = json.optString("requestProfessional");
			info.responseProfessional = json.optString("responseProfessional");
			info.requestScore = json.optString("requestScore");
			info.requestReview = URLDecoder.decode(json.optString("requestReview"));
			info.responseReview = URLDecoder.decode(json.optString("responseReview"));
			info.responseScore = json.optString("responseScore");
			info.meetingNo = json.optString("meetingNo");
			info.groupId = json.optString("groupId");
			info.rangeNumber = json.optString("rangeNumber");
			info.guardName = json.optString("guardName");
			info.transferFlg = json.optString("transferFlg");
			info.transferNube = json.optString("transferNube");
			info.transferId = json.optString("transferId");
			info.transferAdvice = URLDecoder.decode(json.optString("transferAdvice"));
			info.transferHosp = json.optString("transferHosp");
			info.transferDept = json.optString("transferDept");
			info.sectionType = json.optString("sectionType");
			info.expertName = json.optString("expertName");
			info.transferSchedulDate = json.optString("transferSchedulDate");
			info.transferRangeFlg = json.optString("transferRangeFlg");
			// The key is spelled logoUrL with a capital L. JSON key lookups are case-sensitive, so
			// the spelling must match the reply exactly.
			info.logoUrL = json.optString("logoUrL");
			info.sectionName = json.optString("sectionName");
			info.printTransferUrl = json.optString("printTransferUrl");
			info.expectReason = json.optString("expectReason");
			info.expectRangeNumber = json.optString("expectRangeNumber");
			info.expectDate = json.optString("expectDate");
			// The field triageType is filled from the key triageFlg, not from a triageType key.
			info.triageType = json.optString("triageFlg");
			info.transferState = json.optString("transferState");
			info.confirmDate = json.optString("confirmDate");
			info.transferAuthority = json.optString("transferAuthority");
			info.expectUnionOrgId = json.optString("expectUnionOrgId");
			info.expectDeptId = json.optString("expectDeptId");
			info.expectUnionOrgName = json.optString("expectUnionOrgName");
			info.expectDeptName = json.optString("expectDeptName");
			info.comment = URLDecoder.decode(json.optString("comment"));
			info.cslNube = json.optString("cslNube");
			info.cslHosp = json.optString("cslHosp");
			info.cslDep = json.optString("cslDep");
			info.cslName = json.optString("cslName");
			info.cslHeadThumUrl = json.optString("cslHeadThumUrl");
			info.cslProfessional = json.optString("cslProfessional");
			
			//respones array
			JSONArray responseArr = json.optJSONArray("responses");
			JSONObject tmp;
			// Without a responses array, responeseInfos is left as the info object created it,
			// with nothing added.
			if(responseArr!=null){
				for (int i = 0; i < responseArr.length(); i++) {
					tmp = responseArr.optJSONObject(i);
					ResponeseInfo responeseInfo = new ResponeseInfo();
					responeseInfo.responseNubeNumber = tmp.optString("responseNubeNumber");
					responeseInfo.responseHosp = tmp.optString("responseHosp");
					responeseInfo.responseDep = tmp.optString("responseDep");
					responeseInfo.responseName = tmp.optString("responseName");
					responeseInfo.responseHeadThumUrl = tmp.optString("responseHeadThumUrl");
					responeseInfo.responseProfessional = tmp.optString("responseProfessional");
					responeseInfo.transferAuthFlg = tmp.optString("transferAuthFlg");
					// Entries are appended in array order to the list the info object already
					// holds.
					info.responeseInfos.add(responeseInfo);
				}
			}
			
			
			//estime array
			JSONArray estimeArr = json.optJSONArray("estimates");
			JSONObject tmpEstimates;
			// Without an estimates array, estimatesInfos is left untouched.
			if(estimeArr!=null){
				for (int i = 0; i < estimeArr.length(); i++) {
					tmpEstimates = estimeArr.optJSONObject(i);
					EstimatesInfo estimatesInfo = new EstimatesInfo();										
					// Keys and fields differ in spelling: triageEstimate feeds triageEstimes,
					// responseScope feeds responeseScope, and responseEstimate feeds
					// responeseEstimes. Only the quoted key names have to match the reply.
					estimatesInfo.triageScope = tmpEstimates.optString("triageScope");
					estimatesInfo.triageEstimes = URLDecoder.decode(tmpEstimates.optString("triageEstimate"));
					estimatesInfo.triageName = tmpEstimates.optString("triageName");
					// The key triageEstimateFlg is stored in the field triageEstimateFlag, while
					// responseEstimateFlg keeps the same name on both sides.
					estimatesInfo.triageEstimateFlag = tmpEstimates.optString("triageEstimateFlg");
					estimatesInfo.responeseScope = tmpEstimates.optString("responseScope");
					estimatesInfo.responeseEstimes = URLDecoder.decode(tmpEstimates.optString("responseEstimate"));
					estimatesInfo.responeseName = tmpEstimates.optString("responseName");
					estimatesInfo.responseEstimateFlg = tmpEstimates.optString("responseEstimateFlg");
					estimatesInfo.advice = URLDecoder.decode(tmpEstimates.optString("advice"));
					// responseNube is copied as plain text and not URL-decoded, unlike the
					// estimate texts and advice above.
					estimatesInfo.responseNube = tmpEstimates.optString("responseNube");
					info.estimatesInfos.add(estimatesInfo);
				}
			}
			
		}
		return info;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}
	

}
