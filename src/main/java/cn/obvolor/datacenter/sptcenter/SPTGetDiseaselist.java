/*
 * Loads the subjects available to a student together with each subject's standard disease entries.
 * getDiseaseList sends baseId and token through exec. parseContentBody turns the data array into
 * one SPTDiseaseListInfo per subject, each with its SPTDiseaseInfo entries, and getParser supplies
 * a new MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.template.SPTDiseaseInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTDiseaseListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetDiseaselist extends MDSAbstractBusinessData<List<SPTDiseaseListInfo>>{
	public void getDiseaseList(String baseId,String token){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("baseId", baseId);
			jsonObject.put("token", token);
		} catch (Exception e) {

		}
		exec(ConstConfig.getSptCenterUrl() + "student/getDiseases", jsonObject.toString());
	}
	@Override
	protected List<SPTDiseaseListInfo> parseContentBody(JSONObject jo) {
		List<SPTDiseaseListInfo> infos = new ArrayList<SPTDiseaseListInfo>();
		if(jo != null){
			JSONArray jsonArray = jo.optJSONArray("data");
			if(jsonArray != null){
				for(int i =0; i < jsonArray.length(); i ++){
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					SPTDiseaseListInfo info = new SPTDiseaseListInfo();
					if(jsonObject != null){
						info.courseName = jsonObject.optString("subjectName");
						info.courseId = jsonObject.optString("subjectId");
						// A subject without a logs array is still added, with nothing appended to
						// its diseaseInfos.
						JSONArray array = jsonObject.optJSONArray("logs");
						if(array != null){
							for(int j = 0; j < array.length(); j ++){
								JSONObject jsonObject1 = array.optJSONObject(j);
								SPTDiseaseInfo diseaseInfo = new SPTDiseaseInfo();
								if(jsonObject1 != null){
									// Each disease takes its name and id from logStandardName and
									// logStandardId. A slot that is not an object still adds an
									// unfilled SPTDiseaseInfo.
									diseaseInfo.diseaseName = jsonObject1.optString("logStandardName");
									diseaseInfo.diseaseId = jsonObject1.optString("logStandardId");
								}
								info.diseaseInfos.add(diseaseInfo);
							}
						}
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
