package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.Parser;

import org.json.JSONObject;

/**
 * Base of the parsers whose parse() sets rc, rd and body from their own answer format.
 */
public abstract class MeetingManageParser implements Parser {

	protected int rc;
	protected String rd;
	protected JSONObject body;

	@Override
	public boolean isOk() {
		// Only code 0 counts as success.
		return rc == 0;
	}

	@Override
	public int getHeaderValue() {
		return rc;
	}

	@Override
	public String getHeaderText() {
		return rd;
	}

	@Override
	public JSONObject getBody() {
		return body;
	}
}
