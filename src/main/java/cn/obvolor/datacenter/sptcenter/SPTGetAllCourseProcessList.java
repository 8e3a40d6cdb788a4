/*
 * Fetches each course's log progress for a student. getCourseProcessList posts baseId, token and
 * logTypeId as JSON to student/getScheduleOfAllSubject through exec. parseContentBody maps every
 * element of the reply's data array to an SPTCourseProcessInfo holding finished and required log
 * counts, and MedicalParser is returned as the parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetAllCourseProcessList extends MDSAbstractBusinessData<List<SPTCourseProcessInfo>>{
	
	public void getCourseProcessList(String baseId,String token,String logType){
		JSONObject jsonObject = new JSONObject();
		// Keys are constants, so put cannot fail here. A null value removes the key instead of
		// sending null.
		try {
			jsonObject.put("baseId", baseId);
			jsonObject.put("token", token);
			jsonObject.put("logTypeId", logType);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"student/getScheduleOfAllSubject", jsonObject.toString());
	}
	@Override
	protected List<SPTCourseProcessInfo> parseContentBody(
			JSONObject jo) {
		List<SPTCourseProcessInfo> infos = new ArrayList<SPTCourseProcessInfo>();
		if(jo != null){
			JSONArray array = jo.optJSONArray("data");
			if(array != null){
				for(int i = 0;i < array.length();i++){
					JSONObject tmpJson = array.optJSONObject(i);
					SPTCourseProcessInfo info = new SPTCourseProcessInfo();
					// Null elements still produce an info with unset fields, so list indexes match
					// the server's array.
					if(tmpJson != null){
						info.courseid = tmpJson.optString("subjectId");
						info.courseName = tmpJson.optString("subjectName");
						// Both counts stay strings, for example "3" of "10". A caller wanting a
						// ratio must parse them, and an absent key gives "".
						info.finishedCount = tmpJson.optString("finishedLogs");
						info.totalNeedCount = tmpJson.optString("needLogs");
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
