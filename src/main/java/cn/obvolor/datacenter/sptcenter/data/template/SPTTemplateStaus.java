package cn.obvolor.datacenter.sptcenter.data.template;

/**
 * Audit state of one role.
 */
public class SPTTemplateStaus {

	public String roleName = "";
	/**
	 * 审核状态
	 */
	public String auditStaus = "";
	/**
	 * 是否我的任务
	 */
	public String isMyTask = "";
}
