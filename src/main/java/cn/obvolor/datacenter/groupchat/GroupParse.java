/*
 * Reads a reply string into rc from "status", rd from "message" and body as the whole JSON object.
 */
package cn.obvolor.datacenter.groupchat;

import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParse extends MeetingManageParser {

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			rc = joContent.getInt("status");
			rd = joContent.getString("message");
			body = joContent;
		} catch (JSONException e) {
			// Reached on malformed JSON or a missing status or message; body keeps whatever it
			// held before.
			rc = -1;
			rd = "数据异常,请重试!";
		}
	}
}
