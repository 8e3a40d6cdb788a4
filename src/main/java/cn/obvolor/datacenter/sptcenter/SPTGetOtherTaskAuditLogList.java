/*
 * Fetches the other-type logs already audited for a log type, together with an audit count.
 * getOtherTakAuditLogList posts the token, baseId, logTypeId and nube to a teacher/ endpoint
 * through the inherited exec. The parseContentBody override fills one SPTNoramlLogListInfo: a
 * summary goes into its taskProcessInfo and each log becomes an SPTNoramlInfo in noramlInfos.
 * getParser supplies a MedicalParser.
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
 * 功能描述：获取指定学生已审核的其他日志列表 </br>
 */
public class SPTGetOtherTaskAuditLogList  extends MDSAbstractBusinessData<SPTNoramlLogListInfo>
{
	
	
	public void getOtherTakAuditLogList(String token,String baseId,String logTypeId,String nube)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("nube", nube);
			jsonObject.put("logTypeId", logTypeId);
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "teacher/getAuditedLogsOfOther";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected SPTNoramlLogListInfo parseContentBody(JSONObject jo)
	{
		// A null reply or a missing data object yields this empty instance rather than null.
		SPTNoramlLogListInfo  infos=new SPTNoramlLogListInfo();
		
		if(jo!=null)
		{
			JSONObject tmpJson=jo.optJSONObject("data");
			if(tmpJson!=null)
			{
				// The fields are written straight into taskProcessInfo, so a fresh
				// SPTNoramlLogListInfo must already hold one. auditNum is stored as finishedCount
				// as a string, with no numeric parsing; optString turns a number 5 into "5".
				infos.taskProcessInfo.taskType=tmpJson.optString("logTypeId");
				infos.taskProcessInfo.taskName=tmpJson.optString("logTypeName");
				infos.taskProcessInfo.finishedCount=tmpJson.optString("auditNum");
				
				JSONArray  logs=tmpJson.optJSONArray("logs");
				if(logs!=null)
				{
					for(int i=0;i<logs.length();i++)
					{
						JSONObject jsonObject=logs.optJSONObject(i);
						SPTNoramlInfo info=new SPTNoramlInfo();
						if(jsonObject!=null)
						{
							// The log id comes from the key id here, whereas
							// SPTGetOtherTaskLogList reads logId. nowAudit fills roleName and
							// lastTime fills auditTime.
							info.logId=jsonObject.optString("id");
							info.diseaseName=jsonObject.optString("logName");
							info.studentName=jsonObject.optString("name");
							info.roleName=jsonObject.optString("nowAudit");
							
							info.auditTime=jsonObject.optString("lastTime");
							info.logStaus=jsonObject.optString("state");
						
							
						}
						// Added even for a non-object element, so noramlInfos keeps one entry per
						// index of logs.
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
