/*
 * Loads the full record of a single log: its type, final state, per-role audit states, base
 * fields, content fields, and the audit sections with their selectable users and form items.
 * getLogDetail sends the request through exec, while getLogDetailSyn sends the same body to the
 * same endpoint through execSync and returns its result directly. parseContentBody fills one
 * SPTLogDetailInfo from the data object section by section, and getParser supplies a new
 * MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTAuditDetailInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTLogDetailInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateAuditInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateBaseInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateOptionalInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateStaus;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetLogDetail extends MDSAbstractBusinessData<SPTLogDetailInfo>{

	/**
	 * 获取单个病例详情
	 * @param token
	 * @param logId 病例标识
	 */
	public void getLogDetail(String token,String logId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("logId", logId);
		} catch (Exception e) {
		}
		exec(ConstConfig.getSptCenterUrl() + "student/getLogDetail", jsonObject.toString());
	}
	/**
	 * 获取单个病例详情，同步方式
	 * @param token
	 * @param logId
	 * @return
	 */
	public SPTLogDetailInfo getLogDetailSyn(String token,String logId){
		// This builds the same body as getLogDetail, so keep the two in step when the request
		// changes.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("logId", logId);
		} catch (Exception e) {
		}
		return execSync(ConstConfig.getSptCenterUrl() + "student/getLogDetail", jsonObject.toString());
	}
	@Override
	protected SPTLogDetailInfo parseContentBody(JSONObject jo) {
		SPTLogDetailInfo info = new SPTLogDetailInfo();
		if(jo != null){
			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				info.logType = data.optString("logType");
				// finalState is stored as totalStatus and crossFlg is copied unchanged. All three
				// top-level fields become empty strings when absent, because optString falls back
				// to an empty string.
				info.totalStatus = data.optString("finalState");
				info.crossFlg = data.optString("crossFlg");
				// Each of the four arrays below is optional. A missing one leaves its list
				// untouched while the others are still read.
				JSONArray auditState = data.optJSONArray("auditState");
				if(auditState != null){
					for(int i = 0; i < auditState.length(); i ++){
						JSONObject tmpJson = auditState.optJSONObject(i);
						SPTTemplateStaus staus = new SPTTemplateStaus();
						if(tmpJson != null){
							staus.roleName = tmpJson.optString("roleName");
							staus.auditStaus = tmpJson.optString("state");
							// isMyTask stays a string as sent, and nothing here turns it into a
							// boolean.
							staus.isMyTask = tmpJson.optString("isMyTask");
						}
						info.staus.add(staus);
					}
				}

				JSONArray logBase = data.optJSONArray("baseInfo");
				if(logBase != null){
					for(int i = 0; i < logBase.length(); i ++){
						JSONObject tmpJson = logBase.optJSONObject(i);
						SPTTemplateBaseInfo base = new SPTTemplateBaseInfo();
						if(tmpJson != null){
							// Only base fields read nube. The content entries parsed below
							// otherwise use the same keys but skip it.
							base.nube = tmpJson.optString("nube");
							base.templateType = tmpJson.optString("tempKeyType");
							base.templateId = tmpJson.optString("tempKeyId");
							base.templateName = tmpJson.optString("tempKeyName");
							base.defaultValue = tmpJson.optString("defaultValue");
							base.showName = tmpJson.optString("showName");
							// Here the tip is read from the key tip, not from tempKeyTip as in the
							// audit template reply.
							base.tempKeyTip = tmpJson.optString("tip");
							base.templateValue = tmpJson.optString("tempKeyValue");
						}
						info.baseInfos.add(base);
					}
				}

				JSONArray logDetail = data.optJSONArray("logContent");
				if(logDetail != null){
					for(int i = 0; i < logDetail.length(); i++){
						JSONObject tmpJson = logDetail.optJSONObject(i);
						SPTTemplateBaseInfo detail = new SPTTemplateBaseInfo();
						if(tmpJson != null){
							detail.templateType = tmpJson.optString("tempKeyType");
							detail.templateId = tmpJson.optString("tempKeyId");
							detail.templateName = tmpJson.optString("tempKeyName");
							detail.defaultValue = tmpJson.optString("defaultValue");
							detail.showName = tmpJson.optString("showName");
							detail.tempKeyTip = tmpJson.optString("tip");
							detail.templateValue = tmpJson.optString("tempKeyValue");
						}
						// Content entries reuse SPTTemplateBaseInfo but land in patientInfos.
						info.patientInfos.add(detail);
					}
				}

				JSONArray auditDetail = data.optJSONArray("audits");
				if(auditDetail != null){
					for(int i= 0; i < auditDetail.length(); i++){
						JSONObject tmpJson = auditDetail.optJSONObject(i);
						SPTAuditDetailInfo auditInfo = new SPTAuditDetailInfo();
						if(tmpJson != null){
							// Each audit section holds two nested lists, filled only when the slot
							// is an object: the users offered for selection and the form items of
							// that section.
							auditInfo.auditRoleId = tmpJson.optString("roleId");
							auditInfo.nube = tmpJson.optString("nube");
							auditInfo.templateAuditId = tmpJson.optString("tempKeyId");
							auditInfo.templateAuditType = tmpJson.optString("tempKeyType");
							auditInfo.templateAuditName = tmpJson.optString("tempKeyName");
							auditInfo.templateAuditDefaultValue = tmpJson.optString("defaultValue");
							auditInfo.tempKeyTip = tmpJson.optString("tip");
							auditInfo.showName = tmpJson.optString("showName");
							JSONArray userArr = tmpJson.optJSONArray("selectUser");
							if(userArr != null){
								// Every selectUser slot adds an SPTTemplateOptionalInfo, so a slot
								// that is not an object still gives an unfilled entry at its
								// index.
								for(int m = 0; m < userArr.length(); m ++){
									JSONObject userJson = userArr.optJSONObject(m);
									SPTTemplateOptionalInfo optionalInfo = new SPTTemplateOptionalInfo();
									if(userJson != null){
										optionalInfo.optionalId = userJson.optString("userId");
										optionalInfo.optialName = userJson.optString("userName");
										optionalInfo.optionalDepart = userJson.optString("dept");
									}
									auditInfo.optionalInfos.add(optionalInfo);
								}
							}

							// Audit items carry a valid flag that the single-log template reply
							// does not read. They get no current value, since tempKeyValue is not
							// read here.
							JSONArray optails = tmpJson.optJSONArray("auditContent");
							if(optails != null){
								for(int j = 0; j < optails.length(); j ++){
									JSONObject jsonObject = optails.optJSONObject(j);
									SPTTemplateAuditInfo info1 = new SPTTemplateAuditInfo();
									if(jsonObject != null){
										info1.templateAuditType = jsonObject.optString("tempKeyType");
										info1.templateAuditId = jsonObject.optString("tempKeyId");
										info1.templateAuditName = jsonObject.optString("tempKeyName");
										info1.valid = jsonObject.optString("valid");
										info1.templateAuditDefaultValue = jsonObject.optString("defaultValue");
										info1.tempKeyTip = jsonObject.optString("tip");
										info1.showName = jsonObject.optString("showName");
									}
									auditInfo.auditInfos.add(info1);
								}
							}
						}
						// The audit section is appended even when its slot is not an object,
						// leaving it with default fields and no nested entries.
						info.auditInfos.add(auditInfo);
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
