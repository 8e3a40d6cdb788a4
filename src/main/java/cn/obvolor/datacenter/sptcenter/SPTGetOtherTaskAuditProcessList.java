/*
 * Fetches, for a base, each log type with its count of finished audits. getOtherAuditProcessList
 * posts the token and baseId to a teacher/ endpoint through the inherited exec. The
 * parseContentBody override maps each element of the reply's data array to an
 * SPTTaskAuditProcessInfo, and getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTTaskAuditProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取审核任务列表  </br>
 */
public class SPTGetOtherTaskAuditProcessList extends MDSAbstractBusinessData<List<SPTTaskAuditProcessInfo>>
{
	
	
	public void getOtherAuditProcessList(String token,String baseId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "teacher/getOtherAuditNum";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected List<SPTTaskAuditProcessInfo> parseContentBody(JSONObject jo)
	{
		// Returns an empty list, not null, when the reply or its data array is missing.
		List<SPTTaskAuditProcessInfo> tInfos=new ArrayList<SPTTaskAuditProcessInfo>();
		
		if(jo!=null)
		{
			JSONArray array=jo.optJSONArray("data");
			if(array!=null)
			{
				for(int i=0;i<array.length();i++)
				{
					JSONObject tmpJson=array.optJSONObject(i);
					
					SPTTaskAuditProcessInfo tInfo=new SPTTaskAuditProcessInfo();
				   	if(tmpJson!=null)
				   	{
                        tInfo.taskType=tmpJson.optString("logTypeId");
                        tInfo.taskName=tmpJson.optString("logTypeName");
                        // finishedAudit is the only count read, and it fills totalCount. It stays
                        // text: a number 12 in the reply becomes "12".
                        tInfo.totalCount=tmpJson.optString("finishedAudit");
				   	}
				   	
				   	// One entry per index of data; a non-object element adds an
				   	// SPTTaskAuditProcessInfo with no fields set.
				   	tInfos.add(tInfo);
				}
			}
				
		}
		
		return tInfos;
	}
	
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
	}
	
	
}
