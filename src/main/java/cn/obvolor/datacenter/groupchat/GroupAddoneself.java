/*
 * Asks the group manager service to add the token's user to a group by building a query-string URL
 * and passing it, with an empty body, to the inherited exec. GroupParse turns the raw reply into
 * status, message and JSON body. parseContentBody then prints the reply's "AddOneself" array and
 * returns the JSON unchanged. The class is abstract, so it is used through a subclass.
 */
package cn.obvolor.datacenter.groupchat;

import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GroupAddoneself extends MDSAbstractBusinessData<JSONObject> {

	private String tag = GroupAddoneself.class.getName();

	public GroupAddoneself() {

	}

	public int addOneselfToGroup(String groupid, String userToken) {

		CustomLog.d(tag, "GroupAddoneself groupId=" + groupid);
		StringBuilder paramStr = new StringBuilder();
		// The values are appended as given, without URL encoding.
		paramStr.append("groupId=").append(groupid).append("&userToken=")
				.append(userToken);

		// The empty second argument is the request body; the int that exec returns is passed
		// straight back to the caller.
		return exec(ConstConfig.getGroupManagerUrl() + "AddOneselfToGroup.html"
				+ "?" + paramStr.toString(), "");

	}

	@Override
	protected JSONObject parseContentBody(JSONObject jo)
			throws InvalidateResponseException {

		if (jo != null) {
			try {
				// getJSONArray throws when "AddOneself" is absent or not an array; that is caught
				// and printed, and jo is still returned as is.
				System.out.println(jo.getJSONArray("AddOneself").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo;
	}

	@Override
	protected Parser getParser() {

		return new GroupParse();
	}

}
