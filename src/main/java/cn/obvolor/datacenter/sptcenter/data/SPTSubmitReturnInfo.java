package cn.obvolor.datacenter.sptcenter.data;

/**
 * One id pair returned after submitting logs.
 */
public class SPTSubmitReturnInfo {

	/**
	 * 日志Id
	 */
	public String logId = "";
	/**
	 * 日志规范Id
	 */
	public String logNormId = "";
}
