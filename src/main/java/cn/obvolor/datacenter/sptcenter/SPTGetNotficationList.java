/*
 * Fetches the notice list for a base. getNotficationList sends the token and baseId as a JSON body
 * through the inherited exec. The parseContentBody override turns the reply's data array into
 * SPTNotificationInfo objects, and getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTNotificationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取通知列表 </br>
 * 
 */
public class SPTGetNotficationList extends MDSAbstractBusinessData<List<SPTNotificationInfo>>
{
	
	
	public void getNotficationList(String token,String baseId)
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
		String url = ConstConfig.getSptCenterUrl() + "student/getNoticeInfo";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected List<SPTNotificationInfo> parseContentBody(JSONObject jo)
	{
		// Returns an empty list rather than null when the reply or its data array is missing.
		List<SPTNotificationInfo> nInfos=new ArrayList<SPTNotificationInfo>();
		
		if(jo!=null)
		{
			JSONArray array=jo.optJSONArray("data");
			if(array!=null)
			{
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject=array.optJSONObject(i);
					SPTNotificationInfo nInfo=new SPTNotificationInfo();
					// Every index of data adds one entry; a non-object element adds an
					// SPTNotificationInfo with untouched fields. Absent keys read as empty
					// strings, and noticeFlg is kept as text.
					if(jsonObject!=null)
					{
						nInfo.notifId=jsonObject.optString("id");
						nInfo.notifTitle=jsonObject.optString("title");
						nInfo.notifContent=jsonObject.optString("content");
						nInfo.notifIntr=jsonObject.optString("descp");
						nInfo.notifPublisher=jsonObject.optString("publisher");
						nInfo.notifFlg=jsonObject.optString("noticeFlg");
						nInfo.publishTime=jsonObject.optString("publishTime");
					}
					
					nInfos.add(nInfo);
				}
			}
		}
		return nInfos;
	}
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
		
	}
	
}
