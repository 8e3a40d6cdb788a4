/*
 * Serializes a student's log submission into one JSON request, posts it to student/submitLog and
 * turns the reply into a list of log id and standard id pairs. submit writes the token, base id
 * and log type at the top level. It then adds an optional baseInfo array from the base template
 * fields. Last comes a data array with one entry per log standard, each carrying its extra fields,
 * content fields, and audit steps with their selectable users. The same logId is stamped onto
 * every standard entry. parseContentBody reads the reply's data array back into
 * SPTSubmitReturnInfo objects.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTSubmitReturnInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateAuditInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateBaseInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateOptionalInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTSubmitLog extends MDSAbstractBusinessData<List<SPTSubmitReturnInfo>>{
	/**
	 * Log tag for CustomLog; it is the runtime class name, so subclasses log under their own name.
	 */
	private String TAG = getClass().getName();
	public void submit(String token,String baseId,String logType,String logId,List<SPTTemplateBaseInfo> bases,List<SPTTemplateInfo> infos){
		JSONObject jsonObject = new JSONObject();
		JSONArray logs = new JSONArray();
		JSONArray baseArr = new JSONArray();
		
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
			jsonObject.put("logTypeId", logType);
			
			// The baseInfo key is written only when bases is non-null. Each element must be
			// non-null, because its fields are read directly.
			if (bases != null) {
				for (int i = 0; i < bases.size(); i++) {
					SPTTemplateBaseInfo info = bases.get(i);
					JSONObject tmpJson = new JSONObject();

					// Uses the template field-to-key mapping shared by the other entry kinds:
					// templateType to tempKeyType, templateId to tempKeyId, templateValue to
					// tempKeyValue, and so on. org.json drops a key whose value is null.
					tmpJson.put("tempKeyType", info.templateType);
					tmpJson.put("tempKeyId", info.templateId);
					tmpJson.put("tempKeyName", info.templateName);
					tmpJson.put("defaultValue", info.defaultValue);
					tmpJson.put("showName", info.showName);
					tmpJson.put("tip", info.tempKeyTip);
					tmpJson.put("tempKeyValue", info.templateValue);
					baseArr.put(tmpJson);
				}
				
				jsonObject.put("baseInfo", baseArr);
			}
			// When infos is null, data is still written, as an empty array.
			if (infos != null) {
				for (int i = 0; i < infos.size(); i++) {
					SPTTemplateInfo info = infos.get(i);
					JSONObject tmpJson = new JSONObject();

					tmpJson.put("logStandardId", info.logNormalId);
					tmpJson.put("logStandardName", info.logNormalName);
					// Every standard entry carries the same logId argument, so one call submits
					// all standards under a single log.
					tmpJson.put("logId",logId);
					JSONArray baseExtraArr = new JSONArray();
					// baseExtraInfos, baseInfos and auditInfos on each info must be non-null
					// lists. The elements of baseExtraInfos must also be non-null, since they are
					// read without a check.
					for(int n = 0; n< info.baseExtraInfos.size(); n++)
					{
						JSONObject jsonObject1 = new JSONObject();
						SPTTemplateBaseInfo baseInfo1 = info.baseExtraInfos.get(n);

						jsonObject1.put("tempKeyId", baseInfo1.templateId);
						jsonObject1.put("tempKeyType", baseInfo1.templateType);
						jsonObject1.put("tempKeyName", baseInfo1.templateName);
						jsonObject1.put("defaultValue", baseInfo1.defaultValue);
						jsonObject1.put("showName", baseInfo1.showName);
						jsonObject1.put("tip", baseInfo1.tempKeyTip);
						jsonObject1.put("tempKeyValue", baseInfo1.templateValue);
						baseExtraArr.put(jsonObject1);
					}

					tmpJson.put("baseinfoExtra",baseExtraArr);
					

					JSONArray logContent = new JSONArray();
					for (int j = 0; j < info.baseInfos.size(); j++) {
						SPTTemplateBaseInfo baseInfo = info.baseInfos
								.get(j);

						JSONObject baseJson = new JSONObject();
						// A null base field still appends an empty object, so logContent has
						// exactly as many entries as baseInfos.
						if (baseInfo != null) {

							baseJson.put("tempKeyId", baseInfo.templateId);
							baseJson.put("tempKeyType", baseInfo.templateType);
							baseJson.put("tempKeyName", baseInfo.templateName);
							baseJson.put("defaultValue", baseInfo.defaultValue);
							baseJson.put("showName", baseInfo.showName);
							baseJson.put("tip", baseInfo.tempKeyTip);
							baseJson.put("tempKeyValue",
									baseInfo.templateValue);

						}
						logContent.put(baseJson);
					}
					tmpJson.put("logContent", logContent);

					JSONArray audits = new JSONArray();
					for (int m = 0; m < info.auditInfos.size(); m++) {
						SPTTemplateAuditInfo auditInfo = info.auditInfos.get(m);
						JSONObject auditJson = new JSONObject();
						if (auditInfo != null) {
							// Audit entries differ from field entries: defaultValue comes from
							// defaultId, and roleId and selectUser are added.
							auditJson.put("roleId", auditInfo.roleBussinessId);
							auditJson.put("tempKeyId", auditInfo.templateAuditId);
							auditJson.put("tempKeyType",
									auditInfo.templateAuditType);
							auditJson.put("tempKeyName",
									auditInfo.templateAuditName);
							auditJson.put("defaultValue", auditInfo.defaultId);
							auditJson.put("tip", auditInfo.tempKeyTip);
							auditJson.put("showName", auditInfo.showName);
							JSONArray userArr = new JSONArray();
							// The size comes from the optionalInfos field, while elements are
							// fetched through getOptionalInfos. Each option becomes a userId,
							// userName and dept object and must be non-null.
							for (int j = 0; j < auditInfo.optionalInfos.size(); j++) {
								JSONObject userJson = new JSONObject();
								SPTTemplateOptionalInfo optionalInfo = auditInfo
										.getOptionalInfos().get(j);
								userJson.put("userId",
										optionalInfo.getOptionalId());
								userJson.put("userName",
										optionalInfo.getOptialName());
								userJson.put("dept",
										optionalInfo.getOptionalDepart());
								userArr.put(userJson);
							}
							auditJson.put("selectUser", userArr);
						}
						audits.put(auditJson);
					}

					tmpJson.put("audits", audits);
					
					logs.put(tmpJson);
				}
				
				
				
			}
			
			jsonObject.put("data", logs);
		} catch (Exception e) {
		}
		
		// The relative path is appended directly to the configured SPT center base.
		this.exec(ConstConfig.getSptCenterUrl() + "student/submitLog",
				jsonObject.toString());
		
	}
	@Override
	protected List<SPTSubmitReturnInfo> parseContentBody(JSONObject jo) {
		List<SPTSubmitReturnInfo> returnInfoList = new ArrayList<SPTSubmitReturnInfo>();
		
		if (jo != null) {
			CustomLog.d(TAG, "parseContentBody begin");
			JSONArray data = jo.optJSONArray("data");
			if(data != null)
			{
				for (int m = 0; m < data.length(); m++) {
				
					SPTSubmitReturnInfo info = new SPTSubmitReturnInfo();
					JSONObject returnJson = data.optJSONObject(m);
					// optString gives an empty string when the key is absent, so logId and
					// logNormId are never null.
					info.logId = returnJson.optString("logId");
					
					info.logNormId = returnJson.optString("logStandardId");
					
					
					returnInfoList.add(info);
				}
			}
			
			CustomLog.d(TAG, "parseContentBody end");
		}
		
		return returnInfoList;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
