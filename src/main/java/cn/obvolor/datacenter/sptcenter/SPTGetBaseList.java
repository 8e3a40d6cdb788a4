/*
 * Looks up the bases a token can use. getBaseList posts only the token as JSON to student/getBase
 * through exec. parseContentBody maps each element of the reply's data array to an SPTBaseInfo
 * with id, name and display name, and MedicalParser is the parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTBaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetBaseList extends MDSAbstractBusinessData<List<SPTBaseInfo>>{

	/**
	 *  获取基地名称
	 * @param token
	 */
	public void getBaseList(String token){
		// A null token makes put omit the key, so the request body is {}.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"student/getBase", jsonObject.toString());
	}
	@Override
	protected List<SPTBaseInfo> parseContentBody(JSONObject jo) {
		List<SPTBaseInfo> infos = new ArrayList<SPTBaseInfo>();
		if(jo != null){
			// A missing reply or data array returns an empty list, not null.
			JSONArray datas = jo.optJSONArray("data");
			if(datas != null){
				for(int i = 0;i < datas.length();i++){
					JSONObject tmpJson = datas.optJSONObject(i);
					SPTBaseInfo info = new SPTBaseInfo();
					// An element that is not an object still adds an SPTBaseInfo with unset
					// fields. Absent keys read as "".
					if(tmpJson != null){
						info.baseId = tmpJson.optString("baseId");
						info.baseName = tmpJson.optString("baseName");
						info.showName = tmpJson.optString("showName");
					}
					infos.add(info);
				}
			}
		}
		return infos;
	}
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
