/*
 * Fetches, for a base, the progress of each other log type as finished and needed counts.
 * getOtherProcessList posts the token and baseId to student/getOtherSchedual through the inherited
 * exec. The parseContentBody override turns each element of the reply's data array into an
 * SPTTaskProcessInfo, and getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTTaskProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取其他日志进度列表 </br>
 * 
 */
public class SPTGetOtherTaskProcessList extends MDSAbstractBusinessData<List<SPTTaskProcessInfo>>
{
	
	
	public void getOtherProcessList(String token,String baseId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// A JSONObject keeps no required key order, so putting baseId before token changes
			// nothing in meaning.
			jsonObject.put("baseId", baseId);
			jsonObject.put("token", token);
			
			
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "student/getOtherSchedual";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected List<SPTTaskProcessInfo> parseContentBody(JSONObject jo)
	{
		// Returns an empty list, not null, when the reply or its data array is missing.
		List<SPTTaskProcessInfo> tInfos=new ArrayList<SPTTaskProcessInfo>();
		
		if(jo!=null)
		{
			JSONArray array=jo.optJSONArray("data");
			if(array!=null)
			{
				for(int i=0;i<array.length();i++)
				{
					JSONObject tmpJson=array.optJSONObject(i);
					
					SPTTaskProcessInfo tInfo=new SPTTaskProcessInfo();
				   	if(tmpJson!=null)
				   	{
				   		tInfo.finishedCount=tmpJson.optString("finishedLogs");
				   		tInfo.totalNeedCount=tmpJson.optString("needLogs");
				   		// This reply names its keys logName and logType, while the other progress
				   		// replies use logTypeName and logTypeId. Both counts stay strings.
				   		tInfo.taskName=tmpJson.optString("logName");
				   		tInfo.taskType=tmpJson.optString("logType");
				   	}
				   	
				   	// One entry per index of data; a non-object element adds an SPTTaskProcessInfo
				   	// with no fields set.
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
