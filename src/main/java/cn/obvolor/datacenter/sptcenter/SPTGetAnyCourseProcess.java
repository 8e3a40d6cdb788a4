/*
 * Fetches the progress of a single course for a base. getAnyCourseProcess posts token, baseId and
 * subjectId to teacher/getRateOfSubject through exec. parseContentBody reads overall counts from
 * data and one SPTCourseProcessInfo per element of data.detail into an SPTAnyCourseProcessInfo,
 * with MedicalParser as the parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTAnyCourseProcessInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseProcessInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetAnyCourseProcess extends MDSAbstractBusinessData<SPTAnyCourseProcessInfo>{
	
	public void getAnyCourseProcess(String subjectId, String baseId,String token){
		JSONObject jsonObject = new JSONObject();
		// Null arguments are dropped from the request by put, and the empty catch is never reached
		// with these constant keys.
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("subjectId", subjectId);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"teacher/getRateOfSubject", jsonObject.toString());
	}

	@Override
	protected SPTAnyCourseProcessInfo parseContentBody(JSONObject jo) {
		// Always returned non-null. Missing data leaves it at its constructed state.
		SPTAnyCourseProcessInfo infos = new SPTAnyCourseProcessInfo();
		if(jo != null){
			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				// As in each detail entry, allFinish is the finished count and needFinish the total.
				infos.totalCount = data.optString("needFinish");
				infos.finishedCount = data.optString("allFinish");
				// The overall counts are set even when detail is absent, so the totals can be
				// present while the per-item list is empty.
				JSONArray array = data.optJSONArray("detail");
				if(array != null){
					for(int i = 0;i < array.length();i++){
						JSONObject tmpJson = array.optJSONObject(i);
						SPTCourseProcessInfo info = new SPTCourseProcessInfo();
						if(tmpJson != null){
							// Detail items are keyed by logNormId and logNormName. They are stored
							// in the courseid and courseName fields of SPTCourseProcessInfo.
							info.courseid = tmpJson.optString("logNormId");
							info.courseName = tmpJson.optString("logNormName");
							info.finishedCount = tmpJson.optString("allFinish");
							info.totalNeedCount = tmpJson.optString("needFinish");
						}
						// Non-object detail elements still add an empty item, so list positions
						// follow the server array.
						infos.courseProcessInfos.add(info);
					}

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
