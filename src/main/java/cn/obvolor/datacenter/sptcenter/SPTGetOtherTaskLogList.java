/*
 * Fetches the other-type logs for a log type, with finished and needed counts. getOtherTaskLogList
 * posts the token, baseId, logTypeId, nube and subjectId to student/getOtherLog through the
 * inherited exec. The parseContentBody override fills an SPTNoramlLogListInfo: the counts go into
 * taskProcessInfo and each log becomes an SPTNoramlInfo. getParser supplies a MedicalParser.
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

/**
 * 功能描述：获取指定学生的日志列表 </br>
 */

public class SPTGetOtherTaskLogList  extends MDSAbstractBusinessData<SPTNoramlLogListInfo>
{
	
	
	/**
	 * Sends the same fields as SPTGetOtherTaskAuditLogList plus subjectId, but to a student/
	 * endpoint rather than a teacher/ one.
	 */
	public void getOtherTaskLogList(String token,String baseId,String logType,String nube,String subjectId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("logTypeId", logType);
			jsonObject.put("nube", nube);
			jsonObject.put("subjectId", subjectId);
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "student/getOtherLog";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected SPTNoramlLogListInfo parseContentBody(JSONObject jo)
	{
		SPTNoramlLogListInfo  infos=new SPTNoramlLogListInfo();
		
		if(jo!=null)
		{
			JSONObject tmpJson=jo.optJSONObject("data");
			if(tmpJson!=null)
			{
				// The summary is written into the instance's own taskProcessInfo. finishedLogs and
				// needLogs stay strings such as "3" and "10", with no arithmetic or range check
				// here.
				infos.taskProcessInfo.taskType=tmpJson.optString("logTypeId");
				infos.taskProcessInfo.taskName=tmpJson.optString("logTypeName");
				infos.taskProcessInfo.finishedCount=tmpJson.optString("finishedLogs");
				infos.taskProcessInfo.totalNeedCount=tmpJson.optString("needLogs");
				
				JSONArray  logs=tmpJson.optJSONArray("logs");
				if(logs!=null)
				{
					for(int i=0;i<logs.length();i++)
					{
						JSONObject jsonObject=logs.optJSONObject(i);
						SPTNoramlInfo info=new SPTNoramlInfo();
						if(jsonObject!=null)
						{
							// Here the id is read from logId, not id, and subjectName fills
							// courseName, a field the audited-log reply does not set.
							info.logId=jsonObject.optString("logId");
							info.diseaseName=jsonObject.optString("logName");
							info.logStaus=jsonObject.optString("state");
							info.courseName=jsonObject.optString("subjectName");
							info.roleName=jsonObject.optString("nowAudit");
							info.auditTime=jsonObject.optString("lastTime");
							
						}
						// One entry per index of logs, empty for a non-object element; a missing
						// data object returns the empty instance.
						infos.noramlInfos.add(info);
					}
					
				}
				
			}
				
			
		}
		
		return infos;
	}
	
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
	}
	
	
}
