/*
 * Holds one audit field of a log template as strings that default to empty, with the candidate
 * auditors in a list that starts empty; getOptionalInfos hands out that same list.
 */
package cn.obvolor.datacenter.sptcenter.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * One audit template key with its value and candidate auditors.
 */
public class SPTTemplateAuditInfo {

	/**
	 * 审核角色Id
	 */
	public String roleBussinessId = "";
	public String templateAuditId = "";
	public String templateAuditType = "";
	public String templateAuditName = "";
	public String templateAuditDefaultValue = "";
	/**
	 * 默认审核人(日志模板的 defaultValue)
	 */
	public String defaultId = "";
	public String showName = "";
	public String tempKeyTip = "";
	/**
	 * 当前值
	 */
	public String temlateAuditValue = "";
	public String valid = "";
	/**
	 * 可选审核人
	 */
	public List<SPTTemplateOptionalInfo> optionalInfos = new ArrayList<SPTTemplateOptionalInfo>();

	/**
	 * Returns the field itself, so changes made through the returned list change this object.
	 */
	public List<SPTTemplateOptionalInfo> getOptionalInfos() {
		return optionalInfos;
	}
}
