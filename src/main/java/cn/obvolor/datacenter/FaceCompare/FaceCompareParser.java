/*
 * Parser that reports success unconditionally, a header value of 0, and null header text and body,
 * and ignores the content passed to parse.
 */
package cn.obvolor.datacenter.FaceCompare;

import cn.obvolor.datacenter.Parser;

import org.json.JSONObject;

public class FaceCompareParser implements Parser {

    @Override
    public boolean isOk() {
        return true;
    }

    @Override
    public int getHeaderValue() {
        return 0;
    }

    @Override
    public void parse(String content) {

    }

    @Override
    public String getHeaderText() {
        return null;
    }

    @Override
    public JSONObject getBody() {
        return null;
    }

}
