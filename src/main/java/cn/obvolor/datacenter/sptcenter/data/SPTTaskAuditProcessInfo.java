package cn.obvolor.datacenter.sptcenter.data;

/**
 * Audit progress of one log type.
 */
public class SPTTaskAuditProcessInfo {

	/**
	 * 日志类型
	 */
	public String taskType = "";
	public String taskName = "";
	public String totalCount = "";
}
