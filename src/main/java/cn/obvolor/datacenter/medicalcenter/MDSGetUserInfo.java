/*
 * Fetches the current user's account data. getUserInfo posts the token, and optionally a version
 * number, to user/app/getsubordinate via the inherited exec. MedicalParser checks the reply, then
 * parseContentBody maps its data object into an MDSAccountInfo holding the dtList entries with
 * their modules and the professional-training role and bases.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.hpucenter.data.ModuleInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTBaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**********************************************************************************
 * 文件名称: MDSGetUserInfo.java
 * 摘 要: 获取用户信息接口。
 **********************************************************************************/
public class MDSGetUserInfo extends MDSAbstractBusinessData<MDSAccountInfo> {

	/**
	 * 获取用户信息接口。
	 * requestUrl: user/app/getsubordinate
	 * requestParam:[token]
	 */
	public void getUserInfo(String token) {
		JSONObject json = new JSONObject();
		try {
			// A failed put is swallowed, and the request is still sent with whatever fields were
			// added.
			json.put("token", token);

		} catch (Exception e) {
		}

		// exec leaves httpPost set, so a second call on the same instance returns without sending;
		// the return value is dropped here.
		exec(ConstConfig.getMedicalCenterUrl() + "user/app/getsubordinate", json.toString());
	}

	
	public void getUserInfo(String token,String versionNo) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("versionNo", versionNo);
		} catch (Exception e) {
		}

		exec(ConstConfig.getMedicalCenterUrl() + "user/app/getsubordinate", json.toString());
	}
	
	@Override
	protected MDSAccountInfo parseContentBody(JSONObject jo) {
		// Always returns a new object, even when jo or its data is missing; dtList and sptInfos
		// then keep whatever MDSAccountInfo sets.
		MDSAccountInfo mdsAccountInfo = new MDSAccountInfo();
		if(jo != null && jo.optJSONObject("data") != null){
			JSONObject userInfo = jo.optJSONObject("data");
			List<DTInfo> mList = new ArrayList<DTInfo>();
			JSONArray array = userInfo.optJSONArray("dtList");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject tmpjson = array.optJSONObject(i);
					List<ModuleInfo> moduleInfos = new ArrayList<ModuleInfo>();
					// A DTInfo is added for every array slot, so a non-object entry becomes an
					// empty DTInfo rather than being skipped.
					DTInfo dtInfo = new DTInfo();
					if (tmpjson != null) {
						// optString yields an empty string for a missing key. Some keys differ
						// from the field names: intrOffId fills intOffId, and operInfo fills
						// perInfo below.
						dtInfo.name = tmpjson.optString("dtName");
						dtInfo.id = tmpjson.optString("dtId");
						dtInfo.logoUrl = tmpjson.optString("logoUrl");
						dtInfo.mainLogoUrl = tmpjson.optString("mainLogoUrl");
						dtInfo.logoUrl = tmpjson.optString("logoUrl");
						dtInfo.qrCodeUrl = tmpjson.optString("qrCodeUrl");
						dtInfo.infoOffId = tmpjson.optString("infoOffId");
						dtInfo.intOffId = tmpjson.optString("intrOffId");
						dtInfo.intrOffName = tmpjson.optString("intrOffName");
						dtInfo.infoOffName = tmpjson.optString("infoOffName");
						
						JSONArray mArray = tmpjson.optJSONArray("module");
						if(mArray != null){
							for (int j = 0; j < mArray.length(); j++) {
								JSONObject mjson = mArray.optJSONObject(j);
								// Unlike dtList entries, non-object module entries are skipped.
								if (mjson != null) {
									ModuleInfo m_info = new ModuleInfo();
									m_info.id = mjson.optString("id");
									m_info.name = mjson.optString("name");
									m_info.showName = mjson.optString("showName");
									// optInt gives 0 when status is missing or not numeric.
									m_info.status = mjson.optInt("status");
									m_info.perInfo = mjson.optString("operInfo");
									m_info.function = mjson.optString("function");
									moduleInfos.add(m_info);
								}
							}
						}
						dtInfo.moduleList = moduleInfos;
					}
					
					mList.add(dtInfo);
				}
			}
			mdsAccountInfo.dtList = mList;
			JSONObject sptJson = userInfo.optJSONObject("profestraining");
			
			if(sptJson != null){
				mdsAccountInfo.sptInfos.roleBid = sptJson.optString("roleBid");
				mdsAccountInfo.sptInfos.roleName = sptJson.optString("roleName");
				mdsAccountInfo.sptInfos.baseName = sptJson.optString("base");
				mdsAccountInfo.sptInfos.studentNo = sptJson.optString("num");
				mdsAccountInfo.sptInfos.trainTime = sptJson.optString("trainDate");
				mdsAccountInfo.sptInfos.professionBid = sptJson.optString("profession");				
				JSONArray baseArr = sptJson.optJSONArray("bases");
				if(baseArr != null){
					for (int i = 0; i < baseArr.length(); i++) {
						JSONObject baseJson = baseArr.optJSONObject(i);
						// As with dtList, each base slot adds an SPTBaseInfo, which stays empty
						// when the slot is not an object; association_id is the only snake-case
						// key.
						SPTBaseInfo sptBaseInfo = new SPTBaseInfo();
						if (baseJson != null) {
							sptBaseInfo.baseId = baseJson.optString("id");
							sptBaseInfo.baseName = baseJson.optString("name");
							sptBaseInfo.showName = baseJson.optString("showName");
							sptBaseInfo.associationName = baseJson.optString("associationName");
							sptBaseInfo.associationId = baseJson.optString("association_id");
						}		
						mdsAccountInfo.sptInfos.baseInfos.add(sptBaseInfo);
					}
				}
			}
		}
		return mdsAccountInfo;
	}
	
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
