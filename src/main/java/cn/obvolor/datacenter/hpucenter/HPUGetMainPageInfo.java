/*
 * Requests the combined main-page payload for one id and turns the reply into a single
 * HPUHomeListInfo. Both getmainInfo overloads post the same JSON body to the allmainpageinfo path
 * under the medical-center base URL, and the second one adds versionNo. parseContentBody reads the
 * reply's data object in two independent parts. In mainList, each entry feeds several lists on the
 * result; hosMedia fills the three hospital-media lists. getParser supplies the HpuParser for this
 * request.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.hpucenter.data.HPUHomeListInfo;
import cn.obvolor.datacenter.hpucenter.data.MainPageInfo;
import cn.obvolor.datacenter.hpucenter.data.ModuleInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomeCustomInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomelistInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetMainPageInfo extends
		MDSAbstractBusinessData<HPUHomeListInfo> {

	/**
	 * Builds {token, id, updateTime, num}, with num stored as a JSON number. org.json's put drops
	 * a key whose value is null, so a null token or id is simply absent from the body.
	 */
	public void getmainInfo(String token, String id, String updateTime, int num) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("id", id);
			json.put("updateTime", updateTime);
			json.put("num", num);
		} catch (JSONException e) {
		}
		// The path is appended by plain concatenation, so the configured base URL must end with a
		// separator for the two to join correctly.
		String url = ConstConfig.getMedicalCenterUrl() + "hpu/main/allmainpageinfo";
		exec(url, json.toString());
	}
	/**
	 * Sends the same body as the four-argument form plus versionNo, to the same endpoint.
	 */
	public void getmainInfo(String token, String id, String updateTime, int num, String versionNo) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("id", id);
			json.put("updateTime", updateTime);
			json.put("num", num);
			json.put("versionNo", versionNo);
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl() + "hpu/main/allmainpageinfo";
		exec(url, json.toString());
	}
	@Override
	protected HPUHomeListInfo parseContentBody(JSONObject jo) {
		HPUHomeListInfo homeInfo = new HPUHomeListInfo();
		homeInfo.mainJson = jo;
		JSONObject json = jo.optJSONObject("data");
		if (null != json) {
			homeInfo.updateTime = json.optLong("updateTime");
			// The wire key is spelled dtFlg; optInt gives 0 when it is absent or not numeric.
			homeInfo.dtFlag = json.optInt("dtFlg");
			JSONArray mainArray = json.optJSONArray("mainList");
			if (null != mainArray && mainArray.length() > 0) {
				for (int i = 0; i < mainArray.length(); i++) {
					// One MainPageInfo and one DTInfo are built from the same entry, and both are
					// added only when the entry is a JSON object, so dtInfos and pageInfos grow
					// together and stay index-aligned. Example: mainList [{…}, null, {…}] gives
					// two items in each list, with the null skipped in both.
					MainPageInfo mainInfo = new MainPageInfo();
					DTInfo dtInfo = new DTInfo();

					JSONObject mainJson = mainArray.optJSONObject(i);
					if(null != mainJson){
						mainInfo.dtId = mainJson.optString("dtId");
						mainInfo.dtName = mainJson.optString("dtName");
						
						dtInfo.id = mainJson.optString("dtId");
						dtInfo.name = mainJson.optString("dtName");
						dtInfo.mainLogoUrl = mainJson.optString("mainLogoUrl");
						dtInfo.logoUrl = mainJson.optString("logoUrl");
						dtInfo.qrCodeUrl = mainJson.optString("qrCodeUrl");
						dtInfo.infoOffId = mainJson.optString("infoOffId");
						// The payload key intrOffId is stored in the field intOffId, while
						// intrOffName keeps its spelling.
						dtInfo.intOffId = mainJson.optString("intrOffId");
						dtInfo.intrOffName = mainJson.optString("intrOffName");
						dtInfo.infoOffName = mainJson.optString("infoOffName");
						// Module entries that are not objects are skipped; the payload key
						// operInfo is stored in perInfo.
						JSONArray moudleArr = mainJson.optJSONArray("module");
						if(null != moudleArr){
							for (int k = 0; k < moudleArr.length(); k++) {
								JSONObject jsonObject = moudleArr.optJSONObject(k);
								if (null == jsonObject) {
									continue;
								}
								ModuleInfo moduleInfo = new ModuleInfo();
								moduleInfo.showName = jsonObject.optString("showName");
								moduleInfo.perInfo = jsonObject.optString("operInfo");
								moduleInfo.id = jsonObject.optString("id");
								dtInfo.moduleList.add(moduleInfo);
							}
						}
						
						homeInfo.dtInfos.add(dtInfo);
						// mainNavigation items become the page's recommend entries. Their id comes
						// from articleId, sort is kept as a string, and showPicType is fixed at 2
						// rather than read from the item.
						JSONArray bannerArray = mainJson.optJSONArray("mainNavigation");
						if (null != bannerArray && bannerArray.length() > 0) {
							for (int j = 0; j < bannerArray.length(); j++) {
								MDSHomelistInfo homelistInfo = new MDSHomelistInfo();
								JSONObject bannerJson = bannerArray.optJSONObject(j);
								if(null != bannerJson){
									homelistInfo.id = bannerJson.optString("articleId");		
									homelistInfo.name = bannerJson.optString("name");
									homelistInfo.articleType = bannerJson.optInt("articleType");
									homelistInfo.showName = bannerJson.optString("showName");
									homelistInfo.sort = bannerJson.optString("sort");
									homelistInfo.showPic = bannerJson.optString("showPic");
									homelistInfo.showPicType = 2;
									mainInfo.homeRecommendList.add(homelistInfo);
								}
							}
						}
						// Each mainAccOffList item becomes a custom block named by offaccName and
						// keyed by offaccId, with showMode fixed at 1. Its articles are mapped
						// like the navigation items, again with showPicType 2. A non-object
						// account adds nothing, but an account with no articles still adds an
						// empty block.
						JSONArray offaccArray = mainJson.optJSONArray("mainAccOffList");
						if (null != offaccArray && offaccArray.length() > 0) {
							for (int k = 0; k < offaccArray.length(); k++) {
								MDSHomeCustomInfo customInfo = new MDSHomeCustomInfo();
								JSONObject officalJson = offaccArray.optJSONObject(k);
								if(null != officalJson){
									customInfo.customName = officalJson.optString("offaccName");		
									customInfo.showMode = 1;
									customInfo.officalId = officalJson.optString("offaccId");
									JSONArray articleArray = officalJson.optJSONArray("articleList");
									if (null != articleArray && articleArray.length() > 0) {
										for (int m = 0; m < articleArray.length(); m++) {
											MDSHomelistInfo homelistInfo = new MDSHomelistInfo();
											JSONObject articleJson = articleArray.optJSONObject(m);
											if(null != articleJson){
												homelistInfo.id = articleJson.optString("articleId");		
												homelistInfo.name = articleJson.optString("name");
												homelistInfo.articleType = articleJson.optInt("articleType");
												homelistInfo.showName = articleJson.optString("showName");
												homelistInfo.sort = articleJson.optString("sort");
												homelistInfo.showPic = articleJson.optString("showPic");
												homelistInfo.showPicType = 2;
												customInfo.articleList.add(homelistInfo);
											}
										}			
									}
									mainInfo.homeCustomList.add(customInfo);
								}
							}
						}
						homeInfo.pageInfos.add(mainInfo);
					}
				}
			}
			JSONObject homeJson = json.optJSONObject("hosMedia");
			if (null != homeJson) {
				JSONArray recommendArr = homeJson
						.optJSONArray("homeRecommendList");
				// Unlike the mainList loops, these hosMedia loops add an entry for every array
				// element, so each list's length equals its array's length. A non-object element
				// yields an all-default MDSHomelistInfo, and ids here come from the key id, not
				// articleId.
				if (null != recommendArr) {
					for (int i = 0; i < recommendArr.length(); i++) {
						JSONObject recommendTmp = recommendArr.optJSONObject(i);
						MDSHomelistInfo info = new MDSHomelistInfo();
						if (null != recommendTmp) {
							info.id = recommendTmp.optString("id");
							info.name = recommendTmp.optString("name");
							info.articleType = recommendTmp
									.optInt("articleType");
							info.showName = recommendTmp.optString("showName");
							info.showPic = recommendTmp.optString("showPic");
						}
						homeInfo.homeRecommendList.add(info);
					}
				}
				JSONArray officalArr = homeJson
						.optJSONArray("homeOfficialAccountList");
				if (null != officalArr) {
					for (int i = 0; i < officalArr.length(); i++) {
						JSONObject officalTmp = officalArr.optJSONObject(i);
						MDSHomelistInfo info = new MDSHomelistInfo();
						if (null != officalTmp) {
							info.id = officalTmp.optString("id");
							info.name = officalTmp.optString("name");
							info.showName = officalTmp.optString("showName");
							info.showPic = officalTmp.optString("showPic");
						}
						homeInfo.homeOfficialAccountList.add(info);
					}
				}
				// Custom blocks here read showMode and each article's showPicType from the payload
				// instead of fixing them; a missing value gives 0.
				JSONArray customArr = homeJson.optJSONArray("homeCustomList");
				if (null != customArr) {
					for (int i = 0; i < customArr.length(); i++) {
						JSONObject customJson = customArr.optJSONObject(i);
						MDSHomeCustomInfo info = new MDSHomeCustomInfo();
						if (null != customJson) {
							info.customName = customJson
									.optString("customName");
							info.showMode = customJson.optInt("showMode");
							JSONArray articleArr = customJson
									.optJSONArray("articleList");
							if (null != articleArr) {
								for (int j = 0; j < articleArr.length(); j++) {
									JSONObject articleJson = articleArr
											.optJSONObject(j);
									MDSHomelistInfo tmpInfo = new MDSHomelistInfo();
									if (null != articleJson) {
										tmpInfo.id = articleJson.optString("id");
										tmpInfo.name = articleJson
												.optString("name");
										tmpInfo.articleType = articleJson
												.optInt("articleType");
										tmpInfo.showName = articleJson
												.optString("showName");
										tmpInfo.showPic = articleJson
												.optString("showPic");
										tmpInfo.showPicType = articleJson
												.optInt("showPicType");
									}
									info.articleList.add(tmpInfo);
								}
							}
						}
						homeInfo.homeCustomList.add(info);
					}
				}
			}
		}
		return homeInfo;
	}

	@Override
	protected Parser getParser() {
		// A new HpuParser is returned on each call.
		return new HpuParser();
	}
}
