package cn.obvolor.datacenter.sptcenter.data;

/**
 * One log entry in a log or audit-task list.
 */
public class SPTNoramlInfo {

	/**
	 * 日志Id
	 */
	public String logId = "";
	/**
	 * 日志名称
	 */
	public String diseaseName = "";
	/**
	 * 病人姓名
	 */
	public String patientName = "";
	/**
	 * 课程名称
	 */
	public String courseName = "";
	/**
	 * 学生姓名
	 */
	public String studentName = "";
	/**
	 * 当前审核人(日志列表)
	 */
	public String roleName = "";
	/**
	 * 日志状态
	 */
	public String logStaus = "";
	/**
	 * 审核时间
	 */
	public String auditTime = "";
	/**
	 * 审核状态
	 */
	public String isChecked = "";
	/**
	 * 当前审核人(待审核任务)
	 */
	public String nowAudit = "";
	/**
	 * 日志类型
	 */
	public String taskType = "";
	/**
	 * 轮转科室
	 */
	public String departName = "";
}
