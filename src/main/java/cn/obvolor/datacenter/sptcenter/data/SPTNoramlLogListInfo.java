package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A log list with the progress of its course or of its log type.
 */
public class SPTNoramlLogListInfo {

	/**
	 * 课程进度
	 */
	public SPTCourseProcessInfo courseProcessInfo = new SPTCourseProcessInfo();
	/**
	 * 其他日志进度
	 */
	public SPTTaskProcessInfo taskProcessInfo = new SPTTaskProcessInfo();
	/**
	 * 日志列表
	 */
	public List<SPTNoramlInfo> noramlInfos = new ArrayList<SPTNoramlInfo>();
}
