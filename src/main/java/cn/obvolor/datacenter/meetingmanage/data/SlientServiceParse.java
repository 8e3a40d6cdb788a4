/*
 * Reads the reply as a JSON object, takes rc from its "result" integer and keeps the whole
 * top-level object as body.
 */
package cn.obvolor.datacenter.meetingmanage.data;

import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SlientServiceParse extends MeetingManageParser {

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			rc = joContent.getInt("result");
			rd = "";
			body = joContent;
		}catch (JSONException e) {
			// Malformed JSON or a missing or non-integer "result" ends up here, where body is left
			// unassigned.
			rc = -1;
			rd = "数据异常,稍后再试";
		}
	}
}
