/*
 * Fetches per-course audit counts for a base. getProcessList sends baseId, token and logTypeId as
 * a JSON string to teacher/getAllAuditNum through the inherited exec. parseContentBody turns the
 * reply's data array into SPTCourseAuditProcessInfo items, and MedicalParser is named as the reply
 * parser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseAuditProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetAllCourseAuditProcessList extends MDSAbstractBusinessData<List<SPTCourseAuditProcessInfo>>{

	public void getProcessList(String baseId,String token,String logType){
		JSONObject jsonObject = new JSONObject();
		// With these constant keys put does not throw. A null argument makes put drop that key, so
		// the request simply lacks it.
		try {
			jsonObject.put("baseId", baseId);
			jsonObject.put("token", token);
			jsonObject.put("logTypeId", logType);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"teacher/getAllAuditNum", jsonObject.toString());
	}
	@Override
	protected List<SPTCourseAuditProcessInfo> parseContentBody(
			JSONObject jo) {
		List<SPTCourseAuditProcessInfo> infos = new ArrayList<SPTCourseAuditProcessInfo>();
		// A null reply or a missing data array gives an empty list, never null.
		if(jo != null){
			JSONArray array = jo.optJSONArray("data");
			if(array != null){
				for(int i = 0;i < array.length();i++){
					JSONObject tmpJson = array.optJSONObject(i);
					SPTCourseAuditProcessInfo info = new SPTCourseAuditProcessInfo();
					// A non-object element still adds an empty info, keeping one item per array
					// position.
					if(tmpJson != null){
						info.courseid = tmpJson.optString("subjectId");
						info.courseName = tmpJson.optString("subjectName");
						// The count stays the server's string. An absent finishedAudit becomes "".
						info.finishedCount = tmpJson.optString("finishedAudit");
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
