/*
 * Fetches a student's clinical logs and progress for one course. getClinicalLogList posts token,
 * baseId, subjectId and nube to student/getLogsNumOfClinical through exec. parseContentBody fills
 * the course summary from data and adds one SPTNoramlInfo per element of data.logs, using
 * MedicalParser as the parser.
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

public class SPTGetClinicalLogList extends MDSAbstractBusinessData<SPTNoramlLogListInfo>{

	public void getClinicalLogList(String baseId,String token, String subjectId,String nube){
		JSONObject jsonObject = new JSONObject();
		// Null arguments are omitted by put, and with these constant keys the empty catch never
		// runs.
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("subjectId", subjectId);
			jsonObject.put("nube", nube);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl()+"student/getLogsNumOfClinical", jsonObject.toString());
	}
	@Override
	protected SPTNoramlLogListInfo parseContentBody(JSONObject jo) {
		// Always returned non-null. Without data its summary and list are left as constructed.
		SPTNoramlLogListInfo infos = new SPTNoramlLogListInfo();
		if(jo != null){
			JSONObject tmpJson = jo.optJSONObject("data");
			if(tmpJson != null){
				infos.courseProcessInfo.courseid = tmpJson.optString("subjectId");
				infos.courseProcessInfo.courseName = tmpJson.optString("subjectName");
				// Unlike the audit variant, both finished and required counts are set, for example
				// "3" and "10", kept as strings.
				infos.courseProcessInfo.finishedCount = tmpJson.optString("finishedLogs");
				infos.courseProcessInfo.totalNeedCount = tmpJson.optString("needLogs");
				// A missing logs array leaves the list empty while the summary stays filled.
				JSONArray logs = tmpJson.optJSONArray("logs");
				if(logs != null){
					for(int i = 0; i < logs.length();i++){
						JSONObject jsonObject = logs.optJSONObject(i);
						SPTNoramlInfo info = new SPTNoramlInfo();
						if(jsonObject != null){
							// This endpoint calls the id "logId" and sends no student name, so
							// studentName is not set here.
							info.logId = jsonObject.optString("logId");
							info.diseaseName = jsonObject.optString("logName");
							info.patientName = jsonObject.optString("patient");
							info.logStaus = jsonObject.optString("state");
							info.courseName = jsonObject.optString("subjectName");
							info.roleName = jsonObject.optString("nowAudit");
							info.auditTime = jsonObject.optString("lastTime");
						}
						// Non-object elements still add an empty SPTNoramlInfo, so positions match
						// the logs array.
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
