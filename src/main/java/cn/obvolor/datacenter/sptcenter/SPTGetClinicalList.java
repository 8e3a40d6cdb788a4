/*
 * Lists the clinical log standards grouped by course for a base. getClinicalList posts baseId and
 * token to student/getCilnicals through exec. parseContentBody builds one SPTClinicalListInfo per
 * course in data and fills its clinicalInfos from that course's logs array, with MedicalParser as
 * the parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.template.SPTClinicalInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTClinicalListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetClinicalList extends MDSAbstractBusinessData<List<SPTClinicalListInfo>>{

	/**
	 * 获取病例列表
	 * @param baseId
	 * @param token
	 */
	public void getClinicalList(String baseId,String token){
		// put leaves out a null baseId or token, and the catch is unreachable with these fixed
		// keys.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("baseId", baseId);
			jsonObject.put("token", token);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"student/getCilnicals", jsonObject.toString());
	}
	@Override
	protected List<SPTClinicalListInfo> parseContentBody(
			JSONObject jo) {
		List<SPTClinicalListInfo> infos = new ArrayList<SPTClinicalListInfo>();
		// A null reply or missing data array returns an empty list.
		if(jo != null){
			JSONArray jsonArray = jo.optJSONArray("data");
			if(jsonArray != null){
				for(int i = 0;i < jsonArray.length();i++){
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					SPTClinicalListInfo info = new SPTClinicalListInfo();
					if(jsonObject != null){
						info.courseName = jsonObject.optString("subjectName");
						info.courseId = jsonObject.optString("subjectId");
						// Example: a data element {subjectId "s1", logs [two objects]} yields one
						// course info holding two SPTClinicalInfo entries.
						JSONArray array = jsonObject.optJSONArray("logs");
						if(array != null){
							for(int j = 0;j < array.length();j++){
								JSONObject jsonObject1 = array.optJSONObject(j);
								SPTClinicalInfo clinicalInfo = new SPTClinicalInfo();
								// Non-object log elements still add an empty SPTClinicalInfo, so
								// inner positions match the logs array.
								if(jsonObject1 != null){
									clinicalInfo.clinicalName = jsonObject1.optString("logStandardName");
									clinicalInfo.clinicalId = jsonObject1.optString("logStandardId");
								}
								info.clinicalInfos.add(clinicalInfo);
							}
						}
					}

					// Courses are added even when their element is not an object or has no logs.
					// The outer list length always equals the data array length.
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
