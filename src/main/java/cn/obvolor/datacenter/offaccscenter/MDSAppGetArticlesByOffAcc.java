/*
 * Requests one page of an official account's articles from the medical center and parses the reply
 * into an MDSFocusPageInfo. appGetArticlesByOffAcc puts the token, account id, page number and
 * page size into a JSON body and passes it to exec. MedicalParser from getParser decodes the
 * reply. parseContentBody then turns each article into an MDSfocusOffAccArtcleInfo and appends it
 * to focusList.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.MDSFocusPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSfocusOffAccArtcleInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetArticlesByOffAcc extends MDSAbstractBusinessData<MDSFocusPageInfo>{

	
	private String tag = MDSAppGetArticlesByOffAcc.class.getName();
	
	/**
	 * Returns -3 without sending anything if the body cannot be built, otherwise exec's result.
	 * pageNo and pageSize are forwarded unchanged.
	 */
	public int appGetArticlesByOffAcc(String token,String id,int pageNo,int pageSize){

		CustomLog.d(tag, "AppGetArticlesByOffAcc pageNo ="+pageNo+"pageSize ="+pageSize);
		int ret = -3;
		JSONObject jo = new JSONObject();
		try {
			jo.put("token",token);
			jo.put("officialAccountId", id);
			jo.put("pageNo", pageNo);
			jo.put("pageSize", pageSize);
		} catch (JSONException e) {
			return ret;
		}
		return exec(ConstConfig.getMedicalCenterUrl()+"offacc/listoffaccarticles", jo.toString());
	}
	
	@Override
	protected MDSFocusPageInfo parseContentBody(JSONObject contentBody)
			throws InvalidateResponseException {
		try {
			if (contentBody==null) {
				CustomLog.e(tag, "AppGetArticlesByOffAcc jo == null");
				throw new  InvalidateResponseException();
				
			}
			CustomLog.d(tag, contentBody.toString());
			MDSFocusPageInfo info = new MDSFocusPageInfo();
			// The raw body is kept next to the parsed fields.
			info.dataJson = contentBody;
			// A missing "data" or "articles" is not an error here: the result comes back with no
			// articles added and totalSize unset.
			JSONObject jo = contentBody.optJSONObject("data");
			if (jo!=null) {
				JSONArray ja = jo.optJSONArray("articles");
				if (ja!=null) {
					info.totalSize = jo.optInt("totalSize");
					for (int i = 0; i < ja.length(); i++) {
						//得到jsonItem
						JSONObject tmp = ja.getJSONObject(i);
						MDSfocusOffAccArtcleInfo tmpinfo = new MDSfocusOffAccArtcleInfo();
						
						tmpinfo.offaccId = tmp.optString("id");
				        // Keys and fields differ: "logoUrl" goes to offaccLoginUrl, "name" to
				        // articleTitle, "previewUrl" to showImgUrl and "accessType" to isEncipher.
				        tmpinfo.offaccLoginUrl = tmp.optString("logoUrl");
				        tmpinfo.offaccName = tmp.optString("officialAccountName");
				        tmpinfo.articleId = tmp.optString("articleId");
				        tmpinfo.articleTitle = tmp.optString("name");
						tmpinfo.showImgUrl = tmp.optString("previewUrl");
						tmpinfo.commentNumber = tmp.optInt("commentNumber");
						// The one-argument URLDecoder.decode uses the platform default charset.
						// For example, "a%20b" or "a+b" becomes "a b".
						tmpinfo.instroduction = URLDecoder.decode(tmp.optString("description"));
				        tmpinfo.praiseNumber = tmp.optInt("praiseNumber");
				        tmpinfo.publishTime = tmp.optString("publishTime");
				        tmpinfo.isEncipher = tmp.optInt("accessType"); //0--非加密  1--加密
				        tmpinfo.encipherPwd = tmp.optString("accessPassword");
				        tmpinfo.playCount =  tmp.optInt("playCount");
				        tmpinfo.articleType =  tmp.optInt("articleType");
				    	info.focusList.add(tmpinfo);
				    	
					}
				}

			}
			
			return info;

		}catch (JSONException e) {
			CustomLog.e(tag, " AppGetArticlesByOffAcc invalidate reponse");
			throw new InvalidateResponseException();
			
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
