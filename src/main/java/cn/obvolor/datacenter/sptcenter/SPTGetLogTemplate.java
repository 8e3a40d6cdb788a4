/*
 * Requests a log template from the SPT center and turns the reply into one SPTTemplateInfo.
 * getLogTemplate packs its five arguments into a JSON body and hands it, with the endpoint URL, to
 * the inherited exec. The parseContentBody override is reached through the base type; it reads the
 * reply's data object into template fields and audit steps, and each audit step carries its list
 * of candidate users. getParser supplies a fresh MedicalParser for that exchange.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateAuditInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateBaseInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateOptionalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取日志模板 </br>
 */
public class SPTGetLogTemplate extends MDSAbstractBusinessData<SPTTemplateInfo>
{
	
	
	/**
	 * Some arguments go out under other keys: logType is sent as logTypeId and logId as
	 * logStandardId. With org.json, putting a null value leaves that key out of the body, and any
	 * exception from put is swallowed, so the request is still sent.
	 */
	public void getLogTemplate(String token,String logType,String baseId,String logId,String deptId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("logTypeId", logType);
			jsonObject.put("logStandardId", logId);
			jsonObject.put("baseId", baseId);
			jsonObject.put("deptId", deptId);
		}
		catch (Exception e)
		{
			
		}
		// The URL is built by plain concatenation, so the configured base URL must already end
		// where the relative path can follow.
		String url = ConstConfig.getSptCenterUrl() + "student/getLogTemplate";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected SPTTemplateInfo parseContentBody(JSONObject jo)
	{
		// The result is never null: a null reply, a missing data object or missing arrays all give
		// an SPTTemplateInfo whose lists were filled with nothing.
		SPTTemplateInfo ttInfo=new SPTTemplateInfo();
		
		if(jo!=null)
		{
			JSONObject jsonObject=jo.optJSONObject("data");
			if(jsonObject!=null)
			{
				JSONArray temps=jsonObject.optJSONArray("temps");
				if(temps!=null)
				{
					for(int i=0;i<temps.length();i++)
					{
						JSONObject tmpJson=temps.optJSONObject(i);
						
						SPTTemplateBaseInfo ttEntity=new SPTTemplateBaseInfo();
						// A non-object element of temps is skipped, so baseInfos can be shorter
						// than temps. A missing key reads as an empty string through optString.
						if(tmpJson!=null)
						{
							ttEntity.templateId=tmpJson.optString("tempKeyId");
							ttEntity.templateType=tmpJson.optString("tempKeyType");
							ttEntity.templateName=tmpJson.optString("tempKeyName");
							ttEntity.defaultValue=tmpJson.optString("defaultValue");
							ttEntity.tempKeyTip=tmpJson.optString("tip");
							ttEntity.templateValue=tmpJson.optString("tempKeyValue");
							
							ttInfo.baseInfos.add(ttEntity);
						}
					}
				}
				
				
				JSONArray audits=jsonObject.optJSONArray("audits");
				if(audits!=null)
				{
					for(int i=0;i<audits.length();i++)
					{
						JSONObject auditJson=audits.optJSONObject(i);
						
						// Unlike temps, a non-object audit element is still added as an empty
						// SPTTemplateAuditInfo, so auditInfos keeps one entry per index of audits.
						SPTTemplateAuditInfo auditInfo=new SPTTemplateAuditInfo();
						if(auditJson!=null)
						{
							auditInfo.roleBussinessId=auditJson.optString("roleBid");
							auditInfo.templateAuditId=auditJson.optString("tempKeyId");
							auditInfo.templateAuditType=auditJson.optString("tempKeyType");
							auditInfo.templateAuditName=auditJson.optString("tempKeyName");
							auditInfo.defaultId=auditJson.optString("defaultValue");
							auditInfo.tempKeyTip=auditJson.optString("tip");
							
							
							JSONArray selects=auditJson.optJSONArray("selectUser");
							if(selects!=null)
							{
								for(int j=0;j<selects.length();j++)
								{
									JSONObject tmpJson=selects.optJSONObject(j);
									// Each selectUser index gives one SPTTemplateOptionalInfo,
									// which stays empty when the element is not an object. So
									// selectUser [user, null] puts two entries in optionalInfos.
									SPTTemplateOptionalInfo  optialInfo=new SPTTemplateOptionalInfo();
									if(tmpJson!=null)
									{
										optialInfo.optionalId=tmpJson.optString("userId");
										optialInfo.optialName=tmpJson.optString("userName");
										optialInfo.optionalDepart=tmpJson.optString("dept");
									}
									
									auditInfo.optionalInfos.add(optialInfo);
								}
							}
						}
						
						ttInfo.auditInfos.add(auditInfo);
					}
				}
				
				
			}
		}
		
		return ttInfo;
	}
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
		
	}
	
}
