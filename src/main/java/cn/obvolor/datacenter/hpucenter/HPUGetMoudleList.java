/*
 * Fetches the module list for an id and maps the reply's data array into one DTInfo per element,
 * each with its own ModuleInfo list. Both getMoudleList overloads post to the same module/list
 * path, and the second one adds versionNo to the body. getParser supplies the HpuParser for the
 * request.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.hpucenter.data.ModuleInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPUGetMoudleList extends
		MDSAbstractBusinessData<List<DTInfo>> {
	
	public void getMoudleList(String token,String id){
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("id", id);
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl()
				+ "hpu/module/list";
		exec(url, json.toString());
	}
	public void getMoudleList(String token,String id, String versionNo){
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("id", id);
			json.put("versionNo", versionNo);
		} catch (JSONException e) {
		}
		String url = ConstConfig.getMedicalCenterUrl()
				+ "hpu/module/list";
		exec(url, json.toString());
	}
	@Override
	protected List<DTInfo> parseContentBody(JSONObject jo) {
		List<DTInfo> mList = new ArrayList<DTInfo>();
		JSONArray array = jo.optJSONArray("data");
		if(null != array && array.length() > 0){
			for (int i = 0; i < array.length(); i++) {
				JSONObject tmpjson = array.optJSONObject(i);
				List<ModuleInfo> moduleInfos = new ArrayList<ModuleInfo>();
				DTInfo info = new DTInfo();
				if(null != tmpjson){
					info.name = tmpjson.optString("dtName");
					info.id = tmpjson.optString("dtId");
					info.logoUrl = tmpjson.optString("logoUrl");
					JSONArray mArray = tmpjson.optJSONArray("module");
					if(null != mArray){
						for (int j = 0; j < mArray.length(); j++) {
							JSONObject mjson = mArray.optJSONObject(j);
							if(null != mjson){
								ModuleInfo moduleInfo = new ModuleInfo();
								moduleInfo.id = mjson.optString("id");
								moduleInfo.name = mjson.optString("name");
								moduleInfo.showName = mjson.optString("showName");
								moduleInfo.status = mjson.optInt("status");
								moduleInfo.perInfo = mjson.optString("operInfo");
								moduleInfos.add(moduleInfo);
							}
						}
					}
					info.moduleList = moduleInfos;
				}
				mList.add(info);
			}
		}
		return mList;
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}

}
