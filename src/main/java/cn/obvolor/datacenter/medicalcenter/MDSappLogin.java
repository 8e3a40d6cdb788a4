/*
 * Sends login requests to the medical center's app login endpoint and turns the JSON reply into an
 * MDSAccountInfo. Both applogin overloads put the token, the nube number and, in one of them, a
 * version number into a JSON body, then pass it to the inherited exec with a URL built from
 * ConstConfig. getParser supplies a MedicalParser. parseContentBody maps the reply's "data" object
 * into the account fields, the dtList entries with their modules, and the optional profestraining
 * block. The class is abstract, so a subclass completes it.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.hpucenter.data.ModuleInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTBaseInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSappLogin extends MDSAbstractBusinessData<MDSAccountInfo>{
	private String tag = MDSappLogin.class.getName();
	
	/**
	 * Returns -3 without calling exec if the JSON body cannot be built; otherwise returns whatever
	 * exec returns for the request.
	 */
	public int applogin(String token,String nubeNumber) {
		CustomLog.d(tag, "MDSappLogin nube ="+nubeNumber);
		int ret = -3;
		JSONObject jo = new JSONObject();
		try {
			jo.put("token", token);
			jo.put("nube", nubeNumber);
		} catch (JSONException e) {
			return ret;
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "user/app/login",
				jo.toString());
	}
	
	/**
	 * Same as the two-argument form, but also sends versionNo to the same "user/app/login" path.
	 */
	public int applogin(String token,String nubeNumber,String versionNo) {
		CustomLog.d(tag, "MDSappLogin nube ="+nubeNumber);
		int ret = -3;
		JSONObject jo = new JSONObject();
		try {
			jo.put("token", token);
			jo.put("nube", nubeNumber);
			jo.put("versionNo",versionNo);
		} catch (JSONException e) {
			return ret;
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "user/app/login",
				jo.toString());
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

	@Override
	protected MDSAccountInfo parseContentBody(JSONObject contentBody)
			throws InvalidateResponseException {
		try {
			// A null body is treated as an invalid response, not as an empty account.
			if (contentBody == null) {
				CustomLog.e(tag, "MDS APPlogin invalidate reponse");
				throw new InvalidateResponseException();
			}
			// This is the only call here that throws: a missing or non-object "data" raises
			// JSONException, which the catch turns into InvalidateResponseException. Every field
			// below uses opt getters, so a missing key becomes "" or 0 instead of failing.
			JSONObject jo = contentBody.getJSONObject("data");
			MDSAccountInfo info = new MDSAccountInfo();
			
			// Several JSON keys differ from the field names ("id" to uid, "createTime" to
			// creatTime, "officeTel" to officTel, "certificateThumUrl" to certificateThum), so a
			// rename on either side must update this mapping.
			info.uid = jo.optString("id");
			info.headThumUrl = jo.optString("headThumUrl");
			info.headPreviewUrl = jo.optString("headPreviewUrl");
			info.nickName = jo.optString("nickName");
			info.mobile = jo.optString("mobile");
			info.mail = jo.optString("mail");
			info.accountType = jo.optString("accountType");
			info.nube = jo.optString("nube");
			info.qrCodeUrl = jo.optString("qrCodeUrl");
			
			info.workUnit = jo.optString("workUnit");
			info.workUnitType = jo.optString("workUnitType");
			info.department = jo.optString("department");
			info.professional = jo.optString("professional");
			info.creatTime = jo.optString("createTime");
			info.officTel = jo.optString("officeTel");
			info.certificateThum = jo.optString("certificateThumUrl");
			info.certificatePreview = jo.optString("certificatePreviewUrl");
			// state drives stateDes below. The values 1, 2 and 3 map to pending, approved and
			// rejected labels. Any other value, including 0 when "state" is absent, leaves
			// stateDes as MDSAccountInfo set it.
			info.state = jo.optInt("state");
			info.reason = jo.optString("reason");
			info.remarks = jo.optString("remarks");
			info.model = jo.optString("model");
			info.remarks2 = jo.optString("remarks2");
			info.remarks3 = jo.optString("remarks3");
			info.token = jo.optString("token");
			//审核状态
			if (info.state==1) {
				info.stateDes = "待审核";
			}
			if (info.state==2) {
				info.stateDes = "审核通过";
			}
			if (info.state==3) {
				info.stateDes = "未通过";
			}
			
			//解析DTInfo
			List<DTInfo>mList = new ArrayList<DTInfo>();
			// info.dtList always gets a non-null list; it is empty when "dtList" is absent or
			// empty.
			JSONArray jaArray = jo.optJSONArray("dtList");
			if (jaArray!=null&&jaArray.length()>0) {
				for (int i = 0; i < jaArray.length(); i++) {
					// optJSONObject returns null for a non-object element. Such an element still
					// appends a DTInfo with default fields and no moduleList, so positions in
					// mList match the array.
					JSONObject tmpjson  = jaArray.optJSONObject(i);
					List<ModuleInfo>moduleInfos = new ArrayList<ModuleInfo>();
					DTInfo dtInfo = new DTInfo();
					if (tmpjson!=null) {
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
						
						// Unlike dtList entries, non-object module entries are skipped. "operInfo"
						// is stored in perInfo, and a missing "module" array leaves moduleList as
						// an empty list.
						JSONArray mArray = tmpjson.optJSONArray("module");
						if (mArray!=null) {
							for (int j = 0; j < mArray.length(); j++) {
								JSONObject mjson = mArray.optJSONObject(j);
								if (mjson!=null) {
									ModuleInfo moduleInfo = new ModuleInfo();
									moduleInfo.id = mjson.optString("id");
									moduleInfo.name = mjson.optString("name");
									moduleInfo.showName = mjson.optString("showName");
									moduleInfo.status = mjson.optInt("status");
									moduleInfo.perInfo = mjson.optString("operInfo");
									moduleInfo.function = mjson.optString("function");
									moduleInfos.add(moduleInfo);

								}
								
							}
							
							
						}
						dtInfo.moduleList = moduleInfos;


					}
					
					
					mList.add(dtInfo);
					
				}

				
			}
			info.dtList =mList;
			
			//设置继续教育内容
			JSONObject sptJson = jo.optJSONObject("profestraining");
			if (sptJson!=null) {
				info.sptInfos.roleBid = sptJson.optString("roleBid");
				info.sptInfos.roleName = sptJson.optString("roleName");
				info.sptInfos.baseName = sptJson.optString("base");
				// Key names differ here too: "base" goes to baseName, "num" to studentNo,
				// "trainDate" to trainTime and "profession" to professionBid.
				info.sptInfos.studentNo = sptJson.optString("num");
				info.sptInfos.trainTime = sptJson.optString("trainDate");
				info.sptInfos.professionBid = sptJson.optString("profession");
				JSONArray baseArr = sptJson.optJSONArray("bases");
				if (baseArr!=null) {
					for (int i = 0; i <baseArr.length(); i++) {
						JSONObject baseJson = baseArr.optJSONObject(i);
						// As with dtList, a non-object "bases" element still appends an empty
						// SPTBaseInfo. Note that the id key is the snake_case "association_id".
						SPTBaseInfo baseInfo = new SPTBaseInfo(); 
						if (baseJson!=null) {
							baseInfo.baseId = baseJson.optString("id");
							baseInfo.baseName = baseJson.optString("name");
							baseInfo.showName = baseJson.optString("showName");
							baseInfo.associationName = baseJson.optString("associationName");
							baseInfo.associationId = baseJson.optString("association_id");
							

						}
						info.sptInfos.baseInfos.add(baseInfo);
						
					}
					
				
					
					}
				
			}
			
			return info;
		} catch (JSONException e) {
			CustomLog.e(tag, "enterprise login invalidate reponse");
			throw new InvalidateResponseException();
		}
		
	}

}
