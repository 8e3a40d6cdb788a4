/*
 * Builds a home-page model from a JSON response by reading its "data" object. analyseInfo is the
 * only code here that fills an instance. Each "mainList" entry becomes a department (DTInfo) plus
 * a page entry (MainPageInfo) holding that department's navigation items and official-account
 * columns. The "hosMedia" object fills the hospital-wide recommend, official-account and
 * custom-column lists. The accessors hand out the stored lists themselves, so callers share them
 * with the instance.
 */
package cn.obvolor.datacenter.hpucenter.data;

import cn.obvolor.datacenter.medicalcenter.data.MDSHomeCustomInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomelistInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPUHomeListInfo implements Serializable {
	public long updateTime;//上次更新时间
	public int dtFlag;//科室标志
	public List<MainPageInfo> pageInfos;//页面主要数据
	public List<MDSHomelistInfo> homeRecommendList;// 推荐
	public List<MDSHomelistInfo> homeOfficialAccountList;// 公众号
	public List<MDSHomeCustomInfo> homeCustomList;// 自定义栏目
	public List<DTInfo> dtInfos;//科室信息
	/**
	 * analyseInfo never sets this field, so it is filled only through setMainJson.
	 */
	public JSONObject mainJson;//主页面数据
	
	/**
	 * Every list starts empty so analyseInfo can append without null checks; mainJson is left
	 * null.
	 */
	public HPUHomeListInfo() {
		updateTime = 0;
		dtFlag =0;
		pageInfos = new ArrayList<MainPageInfo>();
		homeRecommendList = new ArrayList<MDSHomelistInfo>();
		homeOfficialAccountList = new ArrayList<MDSHomelistInfo>();
		homeCustomList = new ArrayList<MDSHomeCustomInfo>();
		dtInfos = new ArrayList<DTInfo>();
	}
	
	/**
	 * Shallow copy: the new instance points at the same list objects as cp, so adding to a list
	 * through one instance shows in the other.
	 */
	public HPUHomeListInfo(HPUHomeListInfo cp) {
		this.updateTime = cp.updateTime;
		this.pageInfos = cp.pageInfos;
		this.homeRecommendList = cp.homeRecommendList;
		this.homeOfficialAccountList = cp.homeOfficialAccountList;
		this.homeCustomList = cp.homeCustomList;
		this.dtFlag = cp.dtFlag;
		this.dtInfos = cp.dtInfos;
	}
	
	public List<DTInfo> getDtInfos() {
		return dtInfos;
	}

	public void setDtInfos(List<DTInfo> dtInfos) {
		this.dtInfos = dtInfos;
	}

	public JSONObject getMainJson() {
		return mainJson;
	}

	public void setMainJson(JSONObject mainJson) {
		this.mainJson = mainJson;
	}

	public int getDtFlag() {
		return dtFlag;
	}
	public void setDtFlag(int dtFlag) {
		this.dtFlag = dtFlag;
	}
	public List<MDSHomelistInfo> getHomeRecommendList() {
		return homeRecommendList;
	}

	public void setHomeRecommendList(List<MDSHomelistInfo> homeRecommendList) {
		this.homeRecommendList = homeRecommendList;
	}

	public List<MDSHomelistInfo> getHomeOfficialAccountList() {
		return homeOfficialAccountList;
	}

	public void setHomeOfficialAccountList(List<MDSHomelistInfo> homeOfficialAccountList) {
		this.homeOfficialAccountList = homeOfficialAccountList;
	}

	public List<MDSHomeCustomInfo> getHomeCustomList() {
		return homeCustomList;
	}

	public void setHomeCustomList(List<MDSHomeCustomInfo> homeCustomList) {
		this.homeCustomList = homeCustomList;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public List<MainPageInfo> getPageInfos() {
		return pageInfos;
	}

	public void setPageInfos(List<MainPageInfo> pageInfos) {
		this.pageInfos = pageInfos;
	}

	/**
	 * jsonObject must be non-null, since optJSONObject is called on it directly. If "data" is
	 * missing or not an object, the method returns a fresh instance with all lists empty and zero
	 * time and flag. The result is never null.
	 */
	public static HPUHomeListInfo analyseInfo(JSONObject jsonObject){
		HPUHomeListInfo homeInfo = new HPUHomeListInfo();
		JSONObject json = jsonObject.optJSONObject("data");
		if(json!=null){
			// optLong yields 0 when "updateTime" is absent or not numeric.
			homeInfo.updateTime = json.optLong("updateTime");
			// dtFlag stays 0 when "dtFlg" is absent or not numeric.
			homeInfo.dtFlag = json.optInt("dtFlg");
			JSONArray mainArray = json.optJSONArray("mainList");
			// Both dtInfo and mainInfo are added only when the element is an object, so dtInfos
			// and pageInfos stay index-aligned. For example, [obj, null, obj] gives two entries in
			// each list.
			if(mainArray!=null&&mainArray.length()>0){
				for(int i=0;i<mainArray.length();i++){
					MainPageInfo mainInfo = new MainPageInfo();
					DTInfo dtInfo = new DTInfo();
					JSONObject mainJson = mainArray.optJSONObject(i);
					if(mainJson!=null){
						mainInfo.dtId = mainJson.optString("dtId");
						mainInfo.dtName = mainJson.optString("dtName");
						dtInfo.id = mainJson.optString("dtId");
						dtInfo.name = mainJson.optString("dtName");
						dtInfo.mainLogoUrl = mainJson.optString("mainLogoUrl");
						dtInfo.logoUrl = mainJson.optString("logoUrl");
						dtInfo.qrCodeUrl = mainJson.optString("qrCodeUrl");
						dtInfo.infoOffId = mainJson.optString("infoOffId");
						dtInfo.intOffId = mainJson.optString("intrOffId");
						dtInfo.intrOffName = mainJson.optString("intrOffName");
						dtInfo.infoOffName = mainJson.optString("infoOffName");
						// Elements of "module" that are not JSON objects are skipped, so
						// moduleList can be shorter than the array.
						JSONArray moudleArr = mainJson.optJSONArray("module");
						if (moudleArr != null){
							for(int k=0;k<moudleArr.length();k++){
								JSONObject moduleJson = moudleArr.optJSONObject(k);
								if (moduleJson == null) {
									continue;
								}
								ModuleInfo moduleInfo = new ModuleInfo();
								moduleInfo.showName = moduleJson.optString("showName");
								moduleInfo.perInfo = moduleJson.optString("operInfo");
								moduleInfo.id = moduleJson.optString("id");
								dtInfo.moduleList.add(moduleInfo);
							}
						}
						homeInfo.dtInfos.add(dtInfo);
						// Navigation items go into this department's own
						// mainInfo.homeRecommendList, not the top-level one. showPicType is fixed
						// at 2 rather than read from JSON.
						JSONArray bannerArray = mainJson.optJSONArray("mainNavigation");
						if(bannerArray!=null&&bannerArray.length()>0){
							for(int j=0;j<bannerArray.length();j++){
								MDSHomelistInfo homelistInfo = new MDSHomelistInfo();
								JSONObject bannerJson = bannerArray.optJSONObject(j);
								if(bannerJson!=null){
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
						// Each official account is turned into a custom column with a fixed
						// showMode of 1, and its "articleList" is parsed like the navigation
						// items. Columns go into mainInfo.homeCustomList.
						JSONArray offaccArray = mainJson.optJSONArray("mainAccOffList");
						if(offaccArray!=null&&offaccArray.length()>0){
							for(int k=0;k<offaccArray.length();k++){
								MDSHomeCustomInfo customInfo = new MDSHomeCustomInfo();
								JSONObject officalJson = offaccArray.optJSONObject(k);
								if(officalJson!=null){
									customInfo.customName = officalJson.optString("offaccName");
									customInfo.showMode = 1 ;
									JSONArray articleArray = officalJson.optJSONArray("articleList");
									if(articleArray!=null&&articleArray.length()>0){
										for(int m=0;m<articleArray.length();m++){
											MDSHomelistInfo homelistInfo = new MDSHomelistInfo();
											JSONObject articleJson = articleArray.optJSONObject(m);
											if(articleJson!=null){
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
			// Unlike the department parsing above, these loops add an item even when the element
			// is not an object, leaving it with default values. The list sizes therefore match the
			// JSON arrays: [obj, 5] yields two items, the second blank.
			JSONObject homeJson = json.optJSONObject("hosMedia");
			if(homeJson!=null){
				JSONArray recommendArr = homeJson.optJSONArray("homeRecommendList");
				if(recommendArr!=null){
					for(int i=0;i<recommendArr.length();i++){
						JSONObject recommendTmp = recommendArr.optJSONObject(i);
						MDSHomelistInfo info = new MDSHomelistInfo();
						if(recommendTmp!=null){
							// Hospital-level items take their id from "id", while department items
							// above use "articleId".
							info.id = recommendTmp.optString("id");
							info.name = recommendTmp.optString("name");
							info.articleType = recommendTmp.optInt("articleType");
							info.showName = recommendTmp.optString("showName");
							info.showPic = recommendTmp.optString("showPic");
						}
						homeInfo.homeRecommendList.add(info);
					}
				}
				JSONArray officalArr = homeJson.optJSONArray("homeOfficialAccountList");
				if(officalArr!=null){
					for(int i=0;i<officalArr.length();i++){
						JSONObject officalTmp = officalArr.optJSONObject(i);
						MDSHomelistInfo info = new MDSHomelistInfo();
						if(officalTmp!=null){
							info.id = officalTmp.optString("id");
							info.name = officalTmp.optString("name");
							// No articleType or sort is read for official accounts.
							info.showName = officalTmp.optString("showName");
							info.showPic = officalTmp.optString("showPic");
						}
						homeInfo.homeOfficialAccountList.add(info);
					}
				}
				JSONArray customArr = homeJson.optJSONArray("homeCustomList");
				if(customArr!=null){
					for(int i=0;i<customArr.length();i++){
						JSONObject customJson = customArr.optJSONObject(i);
						MDSHomeCustomInfo info = new MDSHomeCustomInfo();
						if(customJson!=null){
							info.customName = customJson.optString("customName");
							// showMode and showPicType are read from JSON here, defaulting to 0
							// when absent, instead of the fixed 1 and 2 used for department data.
							info.showMode = customJson.optInt("showMode");
							JSONArray articleArr = customJson.optJSONArray("articleList");
							if(articleArr!=null){
								for(int j=0;j<articleArr.length();j++){
									JSONObject articleJson = articleArr.optJSONObject(j);
									MDSHomelistInfo tmpInfo = new MDSHomelistInfo();
									if(articleJson!=null){
										tmpInfo.id = articleJson.optString("id");
										tmpInfo.name = articleJson.optString("name");
										tmpInfo.articleType = articleJson.optInt("articleType");
										tmpInfo.showName = articleJson.optString("showName");
										tmpInfo.showPic = articleJson.optString("showPic");
										tmpInfo.showPicType = articleJson.optInt("showPicType");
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
	
}
