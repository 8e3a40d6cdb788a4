package cn.obvolor.datacenter.sptcenter.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * An audit template for one log (or a batch of logs) waiting to be audited.
 */
public class SPTTemplateWaitAuditInfo {

	/**
	 * 日志Id
	 */
	public String logId = "";
	/**
	 * 审核模板Id
	 */
	public String auditTempId = "";
	public List<SPTTemplateAuditInfo> auditInfos = new ArrayList<SPTTemplateAuditInfo>();
}
