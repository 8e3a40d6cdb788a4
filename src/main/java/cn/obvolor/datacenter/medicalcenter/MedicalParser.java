package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the medical center's answer {"code":0,"message":"...","data":...}; code 0 is success.
 * The whole answer is the body, so parseContentBody reads "data" from it.
 */
public class MedicalParser extends MeetingManageParser {

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			rc = joContent.getInt("code");
			rd = joContent.optString("message");
			body = joContent;
		} catch (JSONException e) {
			rc = -1;
			rd = "数据异常,请重试!";
		}
	}
}
