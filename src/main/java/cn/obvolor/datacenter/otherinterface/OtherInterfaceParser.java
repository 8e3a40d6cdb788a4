/*
 * Reads the CODE/MSG envelope of a reply. parse stores the numeric code in rc, the message in rd
 * and the whole object in body, the getters return them, and isOk reports success only when rc is
 * 0.
 */
package cn.obvolor.datacenter.otherinterface;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherInterfaceParser implements Parser{

	protected int rc;
	protected String rd;
	protected JSONObject body;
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

	@Override
	public void parse(String content) {
		JSONObject joContent;
		try {
			joContent = new JSONObject(content);
            // CODE is read as a string holding a number, for example "0" gives rc 0. MSG must also
            // be present, or the JSONException path runs.
            String code = joContent.getString("CODE"); 
            rc = Integer.parseInt(code);
            rd = joContent.getString("MSG"); 
            body = joContent; 
		} catch (JSONException e) {
			// On a JSONException, rc becomes -1 with a fixed retry message, so isOk returns false.
			// body keeps its earlier value, which is null on a new parser.
			rc = -1;  
        	rd = "数据异常,请重试!";
		}
	}

	@Override
	public boolean isOk() {
		if (rc == 0) {
			return true;
		}else {
			return false;
		}
	}

}
