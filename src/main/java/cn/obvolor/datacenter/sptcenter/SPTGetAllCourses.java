/*
 * Lists the courses available for a base. getAllCourses posts token and baseId as JSON to
 * student/getSubjectByInstitute through exec. parseContentBody turns the data array into
 * SPTCourseInfo items with an id and a name, and MedicalParser is the parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetAllCourses extends MDSAbstractBusinessData<List<SPTCourseInfo>>{
	
	public void getAllCourses(String token,String baseId){
		JSONObject jsonObject = new JSONObject();
		// A null token or baseId is left out of the JSON, because put removes keys with null
		// values.
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"student/getSubjectByInstitute", jsonObject.toString());
	}
	@Override
	protected List<SPTCourseInfo> parseContentBody(JSONObject jo) {
		List<SPTCourseInfo> infos = new ArrayList<SPTCourseInfo>();
		// With no reply or no data array the list is empty. It is never null.
		if(jo != null){
			JSONArray array = jo.optJSONArray("data");
			if(array != null){
				for(int i = 0;i < array.length();i++){
					JSONObject tmpJson = array.optJSONObject(i);
					SPTCourseInfo info = new SPTCourseInfo();
					// Elements that are not objects still add an empty SPTCourseInfo, so the count
					// matches the array length.
					if(tmpJson != null){
						info.courseId = tmpJson.optString("subjectId");
						info.courseName = tmpJson.optString("subjectName");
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
