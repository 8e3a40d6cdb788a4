package cn.obvolor.datacenter;

import org.json.JSONObject;

/**
 * Reads one server answer: its header code and text, and the body handed to parseContentBody.
 */
public interface Parser {

	void parse(String content);

	boolean isOk();

	int getHeaderValue();

	String getHeaderText();

	JSONObject getBody();
}
