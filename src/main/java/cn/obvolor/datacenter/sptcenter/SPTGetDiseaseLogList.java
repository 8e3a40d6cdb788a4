/*
 * Asks the SPT center how many logs a student has written for one subject and maps the reply into
 * a subject summary plus one SPTNoramlInfo per log. getDiseaseLogList sends its four arguments
 * through exec. parseContentBody reads the data object, and getParser returns a new MedicalParser
 * for the base class.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTNoramlInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTNoramlLogListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetDiseaseLogList extends MDSAbstractBusinessData<SPTNoramlLogListInfo>{
	/**
	 * token comes before baseId here, which is the reverse of getDetailProcess,
	 * getDiseaseAuditLogList and getDiseaseList, so callers must pass them in this order.
	 */
	public void getDiseaseLogList(String token, String baseId,String subjectId,String nube){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("subjectId",subjectId);
			jsonObject.put("nube", nube);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl() + "student/getLogsNumOfDisease", jsonObject.toString());
	}
	@Override
	protected SPTNoramlLogListInfo parseContentBody(JSONObject jo) {
		SPTNoramlLogListInfo infos = new SPTNoramlLogListInfo();
		if(jo != null){
			JSONObject tmpJson = jo.optJSONObject("data");
			if(tmpJson != null){
				infos.courseProcessInfo.courseid = tmpJson.optString("subjectId");
				infos.courseProcessInfo.courseName = tmpJson.optString("subjectName");
				// finishedLogs and needLogs stay strings exactly as sent, e.g. "3" and "10", and
				// nothing here converts or compares them.
				infos.courseProcessInfo.finishedCount = tmpJson.optString("finishedLogs");
				infos.courseProcessInfo.totalNeedCount = tmpJson.optString("needLogs");
				JSONArray logs = tmpJson.optJSONArray("logs");
				if(logs != null){
					for(int i = 0; i < logs.length(); i ++){
						JSONObject jsonObject = logs.optJSONObject(i);
						// Each slot adds an entry even if it is not an object, which keeps indices
						// aligned with the logs array.
						SPTNoramlInfo info = new SPTNoramlInfo();
						if(jsonObject != null){
							info.logId = jsonObject.optString("logId");
							info.diseaseName = jsonObject.optString("logName");
							info.patientName = jsonObject.optString("patient");
							info.logStaus = jsonObject.optString("state");
							info.courseName = jsonObject.optString("subjectName");
							info.roleName = jsonObject.optString("nowAudit");
							info.auditTime = jsonObject.optString("lastTime");
						}
						infos.noramlInfos.add(info);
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
