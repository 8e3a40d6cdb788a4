/*
 * Fetches one notice in full. getNotificationDetail sends the token, the notice id and its
 * noticeFlg as a JSON body through the inherited exec. The parseContentBody override reads the
 * reply's data object into an SPTNotificationInfo: it decodes the content and collects the
 * attachments as TFPdfInfo name and url pairs. getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.TFPdfInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTNotificationInfo;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取通知详情 </br>
 */
public class SPTGetNotificationDetail extends MDSAbstractBusinessData<SPTNotificationInfo>
{
	
	
	public void getNotificationDetail(String token,String noticeId,String noticeFlg)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("id", noticeId);
			jsonObject.put("noticeFlg", noticeFlg);
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "student/getNoticeDetail";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected SPTNotificationInfo parseContentBody(JSONObject jo)
	{
		// Returns an empty SPTNotificationInfo, never null, when the reply or its data object is
		// missing.
		SPTNotificationInfo nInfo=new SPTNotificationInfo();
		
		if(jo!=null)
		{
			JSONObject jsonObject=jo.optJSONObject("data");
			if(jsonObject!=null)
			{
				nInfo.notifId=jsonObject.optString("id");
				nInfo.notifTitle=jsonObject.optString("title");
				// The content is URL-decoded with the platform default charset, so "a%20b+c"
				// becomes "a b c". Missing content decodes to an empty string. A malformed escape
				// such as "%zz" throws IllegalArgumentException out of this method.
				nInfo.notifContent= URLDecoder.decode(jsonObject.optString("content"));
				nInfo.notifIntr=jsonObject.optString("descp");
				nInfo.notifPublisher=jsonObject.optString("publisher");
				nInfo.publishTime=jsonObject.optString("publishTime");
				
				
				JSONArray pathArr = jsonObject.optJSONArray("attachPaths");
				if (pathArr != null) {
					for (int i = 0; i < pathArr.length(); i++) {

						JSONObject tmpJson = pathArr.optJSONObject(i);
						// Each index of attachPaths adds one TFPdfInfo; a non-object element adds
						// one with no name or url set.
						TFPdfInfo tmpInfo = new TFPdfInfo();
						if (tmpJson != null) {
							tmpInfo.pdfName = tmpJson.optString("name");
							tmpInfo.pdfUrl = tmpJson.optString("url");
						
						}
						nInfo.attachmentPaths.add(tmpInfo);
					}

				}
				
			}
			
		}
		
		
		return nInfo;
	}
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
		
	}
	
	
}
