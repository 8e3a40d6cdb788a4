package cn.obvolor.datacenter.sptcenter.data;

/**
 * Log progress of one course (or log norm).
 */
public class SPTCourseProcessInfo {

	/**
	 * 课程Id
	 */
	public String courseid = "";
	/**
	 * 课程名称
	 */
	public String courseName = "";
	/**
	 * 已完成数
	 */
	public String finishedCount = "";
	/**
	 * 需完成数
	 */
	public String totalNeedCount = "";
}
