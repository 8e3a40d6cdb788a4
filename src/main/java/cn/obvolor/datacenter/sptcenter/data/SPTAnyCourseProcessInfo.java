package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of one course: overall counts plus one entry per log norm.
 */
public class SPTAnyCourseProcessInfo {

	/**
	 * 总数
	 */
	public String totalCount = "";
	/**
	 * 已完成数
	 */
	public String finishedCount = "";
	/**
	 * 各日志规范的进度
	 */
	public List<SPTCourseProcessInfo> courseProcessInfos = new ArrayList<SPTCourseProcessInfo>();
}
