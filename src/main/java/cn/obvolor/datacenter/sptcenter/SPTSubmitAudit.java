/*
 * Builds JSON audit requests and posts them to the SPT center: submitAudit sends a single audit to
 * teacher/submitAudit, and submitBatchAudit sends the same payload shape to
 * teacher/batchSubmitAudit. Each method wraps the token with a data object. That object holds the
 * log id, the audit template id and an auditDetail array with one entry per audit field. The
 * methods serialize this body and pass it, with the URL, to the inherited exec. The reply is read
 * with a MedicalParser and kept as the raw JSONObject.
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

/**
 * Typed on JSONObject because parseContentBody hands the reply back unchanged.
 */
public class SPTSubmitAudit extends MDSAbstractBusinessData<JSONObject>{

	public void submitAudit(String token, SPTTemplateWaitAuditInfo auditInfos){
		JSONObject jsonObject = new JSONObject();
		JSONArray auditDetail = new JSONArray();
		
		JSONObject data = new JSONObject();
		try {
			jsonObject.put("token", token);
			// When auditInfos is null, data stays an empty object and the request still goes out,
			// carrying only the token and that empty data.
			if (auditInfos != null) {
				data.put("logId", auditInfos.logId);
				data.put("auditTempId",auditInfos.auditTempId );
				// Adds one auditDetail entry per list element, in list order. A null element still
				// adds an empty object, so the entries keep their positions relative to the input
				// list.
				for (int j = 0; j < auditInfos.auditInfos.size(); j++) {
					SPTTemplateAuditInfo auditInfo = auditInfos.auditInfos.get(j);
					JSONObject tmpJson1 = new JSONObject();
					if (auditInfo != null) {
		
						tmpJson1.put("tempKeyType", auditInfo.templateAuditType);
						tmpJson1.put("tempKeyId",auditInfo.templateAuditId);
						tmpJson1.put("tempKeyName", auditInfo.templateAuditName);
						tmpJson1.put("defaultValue",auditInfo.templateAuditDefaultValue);
						tmpJson1.put("showName", auditInfo.showName);
						tmpJson1.put("tip", auditInfo.tempKeyTip);
						tmpJson1.put("tempKeyValue",auditInfo.temlateAuditValue);
		
					}
					auditDetail.put(tmpJson1);
				}
				
				data.put("auditDetail", auditDetail);
			}
			
			jsonObject.put("data", data);
		} catch (Exception e) {
		}
		

		// The relative path is appended directly to the configured base, with no separator added.
		this.exec(ConstConfig.getSptCenterUrl() + "teacher/submitAudit",
				jsonObject.toString());
	
	}
	public void submitBatchAudit(String token, SPTTemplateWaitAuditInfo auditInfos){
		JSONObject jsonObject = new JSONObject();
		JSONArray auditDetail = new JSONArray();
		
		JSONObject data = new JSONObject();
		try {
			jsonObject.put("token", token);
			if (auditInfos != null) {
				// Takes the same logId value that submitAudit sends, but sends it under the key
				// logIds.
				data.put("logIds", auditInfos.logId);
				data.put("auditTempId",auditInfos.auditTempId );
				for (int j = 0; j < auditInfos.auditInfos.size(); j++) {
					SPTTemplateAuditInfo auditInfo = auditInfos.auditInfos.get(j);
					JSONObject tmpJson1 = new JSONObject();
					if (auditInfo != null) {
						
						tmpJson1.put("tempKeyType", auditInfo.templateAuditType);
						tmpJson1.put("tempKeyId",auditInfo.templateAuditId);
						tmpJson1.put("tempKeyName", auditInfo.templateAuditName);
						tmpJson1.put("defaultValue",auditInfo.templateAuditDefaultValue);
						tmpJson1.put("showName", auditInfo.showName);
						tmpJson1.put("tip", auditInfo.tempKeyTip);
						tmpJson1.put("tempKeyValue",auditInfo.temlateAuditValue);
						
					}
					auditDetail.put(tmpJson1);
				}
				
				data.put("auditDetail", auditDetail);
			}
			
			jsonObject.put("data", data);
		} catch (Exception e) {
		}
		
		
		this.exec(ConstConfig.getSptCenterUrl() + "teacher/batchSubmitAudit",
				jsonObject.toString());
		
	}
	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		return jo;
	}

	@Override
	protected Parser getParser() {
		// Creates a new MedicalParser on each call rather than sharing one.
		return new MedicalParser();
	}

}
