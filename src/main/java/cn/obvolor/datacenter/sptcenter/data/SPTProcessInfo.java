/*
 * Holds one entry of the training progress schedule as strings that default to empty, with its
 * detail entries kept in a list.
 */
package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One study progress (schedule) entry.
 */
public class SPTProcessInfo {

	/**
	 * 课程(科室)名称
	 */
	public String courseName = "";
	/**
	 * 培训时间段
	 */
	public String sptTime = "";
	/**
	 * 是否已出科
	 */
	public String isGivened = "";
	/**
	 * 出科时间
	 */
	public String lsgivenTime = "";
	/**
	 * 状态
	 */
	public String processStaus = "";
	public String trainStart = "";
	public String trainEnd = "";
	/**
	 * 事件描述
	 */
	public String timeEvent = "";
	/**
	 * The detail entries of this progress, which start as an empty list rather than null.
	 */
	public List<SPTDetailProcessInfo> detailProcessInfos = new ArrayList<SPTDetailProcessInfo>();
}
