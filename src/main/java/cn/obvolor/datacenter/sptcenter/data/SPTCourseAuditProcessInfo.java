package cn.obvolor.datacenter.sptcenter.data;

/**
 * Audit progress of one course.
 */
public class SPTCourseAuditProcessInfo {

	/**
	 * 课程Id
	 */
	public String courseid = "";
	/**
	 * 课程名称
	 */
	public String courseName = "";
	/**
	 * 已审核数
	 */
	public String finishedCount = "";
}
