package cn.obvolor.datacenter.sptcenter.data;

/**
 * Log progress of one log type.
 */
public class SPTTaskProcessInfo {

	/**
	 * 日志类型
	 */
	public String taskType = "";
	public String taskName = "";
	/**
	 * 已完成数
	 */
	public String finishedCount = "";
	/**
	 * 需完成数
	 */
	public String totalNeedCount = "";
}
