/*
 * Asks the SPT center for the logs a teacher has audited within one subject and maps the reply
 * into one SPTNoramlLogListInfo holding a subject summary and a log list. getDiseaseAuditLogList
 * sends token, baseId, nube and subjectId through exec. parseContentBody reads the data object,
 * and getParser gives the base class a new MedicalParser.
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

public class SPTGetDiseaseAuditLogList extends MDSAbstractBusinessData<SPTNoramlLogListInfo>{
	/**
	 * 老师查询审核列表
	 * @param baseId
	 * @param token
	 * @param subjectId
	 * @param nube
	 */
	public void getDiseaseAuditLogList(String baseId, String token,String subjectId,String nube){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("nube", nube);
			jsonObject.put("subjectId", subjectId);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl() + "teacher/getAuditedLogsOfDisease", jsonObject.toString());
	}
	@Override
	protected SPTNoramlLogListInfo parseContentBody(JSONObject jo) {
		SPTNoramlLogListInfo infos = new SPTNoramlLogListInfo();
		if(jo != null){
			// data is read as a single object. When it is missing or not an object, the fresh
			// result is returned unfilled and never null.
			JSONObject tmpJson = jo.optJSONObject("data");
			if(tmpJson != null){
				infos.courseProcessInfo.courseid = tmpJson.optString("subjectId");
				infos.courseProcessInfo.courseName = tmpJson.optString("subjectName");
				// The audited count is stored in finishedCount, and totalNeedCount is not set
				// here.
				infos.courseProcessInfo.finishedCount = tmpJson.optString("auditNum");
				JSONArray logs = tmpJson.optJSONArray("logs");
				if(logs != null){
					for(int i = 0; i < logs.length(); i ++){
						JSONObject jsonObject = logs.optJSONObject(i);
						SPTNoramlInfo info = new SPTNoramlInfo();
						if(jsonObject != null){
							// Logs are keyed by id here, while SPTGetDiseaseLogList reads logId.
							// The name key fills studentName, which that list leaves unset.
							info.logId = jsonObject.optString("id");
							info.diseaseName = jsonObject.optString("logName");
							info.logStaus = jsonObject.optString("state");
							info.patientName = jsonObject.optString("patient");
							info.courseName = jsonObject.optString("subjectName");
							info.studentName = jsonObject.optString("name");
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
