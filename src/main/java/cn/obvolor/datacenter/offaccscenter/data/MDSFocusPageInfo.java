/*
 * Parses one page of article entries from a JSON reply into plain fields. analyze reads the
 * reply's data object, takes totalSize from it, and turns each element of its articles array into
 * an MDSfocusOffAccArtcleInfo appended to focusList. The default constructor starts with zero, an
 * empty list and an empty JSONObject, so analyze can append without a null check.
 */
package cn.obvolor.datacenter.offaccscenter.data;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDSFocusPageInfo {
	
	public int totalSize;
	
	/**
	 * Filled by analyze in the same order as the articles array.
	 */
	public List<MDSfocusOffAccArtcleInfo> focusList;
	
	public JSONObject dataJson;

	public MDSFocusPageInfo() {
		super();
		this.totalSize = 0;
		this.focusList = new ArrayList<MDSfocusOffAccArtcleInfo>();
		this.dataJson = new JSONObject();
	}

	/**
	 * Copies by reference: the new object shares the same list and JSONObject as the source, so
	 * adding to one list shows in both.
	 */
	public MDSFocusPageInfo(MDSFocusPageInfo mdsFocusPageInfo) {
		super();
		this.totalSize = mdsFocusPageInfo.totalSize;
		this.focusList = mdsFocusPageInfo.focusList;
		this.dataJson = mdsFocusPageInfo.dataJson;
	}

	public JSONObject getDataJson() {
		return dataJson;
	}

	public void setDataJson(JSONObject dataJson) {
		this.dataJson = dataJson;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public List<MDSfocusOffAccArtcleInfo> getFocusList() {
		return focusList;
	}

	public void setFocusList(List<MDSfocusOffAccArtcleInfo> focusList) {
		this.focusList = focusList;
	}
	
	/**
	 * Never returns null. If data or data.articles is missing, the result has totalSize 0 and an
	 * empty list.
	 */
	public static MDSFocusPageInfo analyze(JSONObject jo){
		MDSFocusPageInfo info = new MDSFocusPageInfo();
		JSONObject json = jo.optJSONObject("data");
		if(json != null){
			JSONArray arr = json.optJSONArray("articles");
			if(arr != null){
				// totalSize is read only when the articles array exists. It is the server's count,
				// not arr.length(), so the two can differ on a partial page.
				info.totalSize = json.optInt("totalSize");
				for(int i = 0;i < arr.length();i++){
					JSONObject tmp = arr.optJSONObject(i);
					MDSfocusOffAccArtcleInfo tmpinfo = new MDSfocusOffAccArtcleInfo();
					tmpinfo.offaccId = tmp.optString("id");
					tmpinfo.offaccLoginUrl = tmp.optString("logoUrl");
					tmpinfo.offaccName = tmp.optString("officialAccountName");
					tmpinfo.articleId = tmp.optString("articleId");
					tmpinfo.articleTitle = tmp.optString("name");
					tmpinfo.showImgUrl = tmp.optString("previewUrl");
					tmpinfo.commentNumber = tmp.optInt("commentNumber");
					// The description arrives URL-encoded and is decoded here. For example
					// "a%20b+c" becomes "a b c".
					tmpinfo.instroduction = URLDecoder.decode(tmp.optString("description"));
					tmpinfo.praiseNumber = tmp.optInt("praiseNumber");
					tmpinfo.publishTime = tmp.optString("publishTime");
					// Absent int keys read as 0 through optInt, and absent string keys read as ""
					// through optString.
					tmpinfo.isEncipher = tmp.optInt("accessType");
					tmpinfo.encipherPwd = tmp.optString("accessPassword");
					tmpinfo.playCount = tmp.optInt("playCount");
					tmpinfo.articleType = tmp.optInt("articleType");
					info.getFocusList().add(tmpinfo);
				}
			}
		}
		
		return info;
	}
}
