/*
 * Loads a group's notice. appGetGroupNotice posts the token and groupId to group/noticeinfo and
 * returns -3 if the JSON cannot be built, otherwise exec's result. parseContentBody URL-decodes
 * noticeContent and reads createTime, and returns an empty NoticeInfo when data is absent.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.NoticeInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class MDSUserGetGrougNotice extends MDSAbstractBusinessData<NoticeInfo>{

	private String tag = MDSUserGetGrougNotice.class.getName();
	
	public int appGetGroupNotice(String token, String groupId) {
		CustomLog.d(tag,"appGetGroupQrCode groupId = " + groupId);
		JSONObject json = new JSONObject();
		int ret = -3;
		try {
			json.put("token", token);
			json.put("groupId", groupId);
		} catch (Exception e) {
			return ret;
		}

		ret = exec(ConstConfig.getMedicalCenterUrl() + "group/noticeinfo",
				json.toString());
		
		return ret;
	}
	
	
	
	@Override
	protected NoticeInfo parseContentBody(JSONObject jo) {
		
		NoticeInfo info = new NoticeInfo();
		if(jo.optJSONObject("data")!=null){
			try {
				JSONObject json = jo.getJSONObject("data");
				// A decode failure is printed and leaves createTime unset as well; a missing
				// createTime reads as 0.
				info.noticeContent = URLDecoder.decode(json.optString("noticeContent"));
				info.createTime = json.optLong("createTime");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}		
		return info;
	}
	
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}


}
