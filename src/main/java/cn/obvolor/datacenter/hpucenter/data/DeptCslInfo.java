/*
 * Middle level: one department and its number ranges; rangeInfos starts empty.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个科室及其号段
 */
public class DeptCslInfo {
	public String deptId;
	public String deptName;
	public List<CslRangeInfo> rangeInfos = new ArrayList<CslRangeInfo>();
}
