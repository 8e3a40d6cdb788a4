package cn.obvolor.datacenter.sptcenter.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * A log template: its fields, extra base fields and audits.
 */
public class SPTTemplateInfo {

	/**
	 * 日志规范Id
	 */
	public String logNormalId = "";
	/**
	 * 日志规范名称
	 */
	public String logNormalName = "";
	public List<SPTTemplateBaseInfo> baseInfos = new ArrayList<SPTTemplateBaseInfo>();
	public List<SPTTemplateBaseInfo> baseExtraInfos = new ArrayList<SPTTemplateBaseInfo>();
	public List<SPTTemplateAuditInfo> auditInfos = new ArrayList<SPTTemplateAuditInfo>();
}
