/*
 * Asks the medical center for a content item's playback details and returns a PlayerInfo with
 * preview type, media URL and poster. appGetVideoInfo stores contentType in the type field before
 * sending. parseContentBody later reads that field to choose which URL key to use, so it depends
 * on the latest request call on the same instance.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.PlayerInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetVideoInfo extends MDSAbstractBusinessData<PlayerInfo>{
	private String tag = MDSAppGetVideoInfo.class.getName();
	/**
	 * Holds the contentType of the last appGetVideoInfo call; it is 0 until one is made.
	 */
	private int type;
	
	public int appGetVideoInfo(String token,String contentId,int contentType){

		CustomLog.d(tag, "appGetVideoInfo urlId = "+contentId+"contentType ="+contentType);

		int ret = -3;
		JSONObject jo = new JSONObject();
		try {
			// Assigned before the puts, so it changes even when building the body fails and -3 is
			// returned.
			type = contentType;
			jo.put("token",token);
			jo.put("contentId", contentId);
			jo.put("contentType", contentType);
		} catch (Exception e) {
			return ret;
		}
		return exec(ConstConfig.getMedicalCenterUrl()+"offacc/contentinfo", jo.toString());
	}
	@Override
	protected PlayerInfo parseContentBody(JSONObject contentBody)
			throws InvalidateResponseException {
		try {
			if (contentBody==null) {
				CustomLog.e(tag, "appGetVideoInfo invalidate reponse");
				throw new  InvalidateResponseException();
			}
			// A missing or non-object "data" throws JSONException, which becomes
			// InvalidateResponseException.
			JSONObject jo = contentBody.getJSONObject("data");
			PlayerInfo info = new PlayerInfo();
			if (jo!=null) {
				info.previewType = jo.optInt("previewType");
				// contentType 2 reads "flvUrl"; any other value, for example 1, reads "url".
				if (type==2) {
					info.url = jo.optString("flvUrl");
				}else{
					info.url = jo.optString("url");
				}

				info.poster = jo.optString("poster");
			}

			return info;
		}catch (JSONException e) {
			CustomLog.e(tag, "appGetVideoInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
		
	
	}
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
