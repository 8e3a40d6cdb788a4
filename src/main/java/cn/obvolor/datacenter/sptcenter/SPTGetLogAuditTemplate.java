/*
 * Fetches the audit form a teacher fills in for a log, either for a single log or in batch mode,
 * and maps it into an SPTTemplateWaitAuditInfo. The two request methods differ only in endpoint
 * and the extra isBatch field. Both feed the same parseContentBody, which reads the template id
 * and its field list, and getParser gives the base class a new MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateAuditInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateWaitAuditInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetLogAuditTemplate extends MDSAbstractBusinessData<SPTTemplateWaitAuditInfo>{
	/**
	 * 获取单个病例的审核模板
	 * @param token
	 * @param logId 病例标识
	 */
	public void getLogAuditTemplate(String token,String logId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("logId", logId);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl() + "teacher/getAuditContentTemplate", jsonObject.toString());
	}
	/**
	 * 批量获取病例的审核模板
	 * @param token
	 * @param logId
	 * @param isBatch 是否批量
	 */
	public void getBatchLogAuditTemplate(String token,String logId,String isBatch){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("logId", logId);
			// isBatch is sent as text exactly as passed, and a null value drops the key from the
			// body.
			jsonObject.put("isBatch", isBatch);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl() + "teacher/batchGetAuditContentTemplate", jsonObject.toString());
	}
	@Override
	protected SPTTemplateWaitAuditInfo parseContentBody(JSONObject jo) {
		SPTTemplateWaitAuditInfo info = new SPTTemplateWaitAuditInfo();
		if(jo != null){
			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				info.auditTempId = data.optString("auditTempId");
				JSONArray array = data.optJSONArray("detail");
				if(array != null){
					for(int i =0; i < array.length(); i ++){
						JSONObject tmpJson = array.optJSONObject(i);
						SPTTemplateAuditInfo tmpInfo = new SPTTemplateAuditInfo();
						if(tmpJson != null){
							// Each field keeps its key id, type, name, default, label, tip and
							// current value. The tip comes from tempKeyTip here, whereas
							// SPTGetLogDetail reads it from a key named tip.
							tmpInfo.templateAuditId = tmpJson.optString("tempKeyId");
							tmpInfo.templateAuditType = tmpJson.optString("tempKeyType");
							tmpInfo.templateAuditName = tmpJson.optString("tempKeyName");
							tmpInfo.templateAuditDefaultValue = tmpJson.optString("defaultValue");
							tmpInfo.showName = tmpJson.optString("showName");
							tmpInfo.tempKeyTip = tmpJson.optString("tempKeyTip");
							tmpInfo.temlateAuditValue = tmpJson.optString("tempKeyValue");
						}
						info.auditInfos.add(tmpInfo);
					}
				}
			}

		}
		return info;
	}
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
