package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One course (subject) with its record counts and departments.
 */
public class SPTCourseInfo {

	/**
	 * 课程Id
	 */
	public String courseId = "";
	/**
	 * 课程名称
	 */
	public String courseName = "";
	/**
	 * 学习目标
	 */
	public String learnGoals = "";
	/**
	 * 是否在培训
	 */
	public String isTraining = "";
	/**
	 * 疾病记录 已完成/总数
	 */
	public String finishedDR = "";
	public String totalDR = "";
	/**
	 * 临床技能记录 已完成/总数
	 */
	public String finishedCR = "";
	public String totalCR = "";
	/**
	 * 其它记录 已完成/总数
	 */
	public String finisedOR = "";
	public String totalOR = "";
	/**
	 * 所属科室
	 */
	public List<SPTRdepartInfo> departs = new ArrayList<SPTRdepartInfo>();
}
