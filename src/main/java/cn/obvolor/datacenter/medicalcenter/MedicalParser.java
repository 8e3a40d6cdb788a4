package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the medical center's answer {"code":0,"message":"...","data":...}. The whole answer is
 * the body, so parseContentBody reads "data" from it.
 */
public class MedicalParser implements Parser {

	protected int rc;
	protected String rd;
	protected JSONObject body;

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
