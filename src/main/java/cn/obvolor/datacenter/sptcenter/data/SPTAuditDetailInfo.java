package cn.obvolor.datacenter.sptcenter.data;

import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateAuditInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateOptionalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One audit step of a log: its template key, the candidate users and the audit content.
 */
public class SPTAuditDetailInfo {

	/**
	 * 审核角色Id
	 */
	public String auditRoleId = "";
	public String nube = "";
	public String templateAuditId = "";
	public String templateAuditType = "";
	public String templateAuditName = "";
	public String templateAuditDefaultValue = "";
	public String tempKeyTip = "";
	public String showName = "";
	/**
	 * 可选审核人
	 */
	public List<SPTTemplateOptionalInfo> optionalInfos = new ArrayList<SPTTemplateOptionalInfo>();
	/**
	 * 审核内容
	 */
	public List<SPTTemplateAuditInfo> auditInfos = new ArrayList<SPTTemplateAuditInfo>();
}
