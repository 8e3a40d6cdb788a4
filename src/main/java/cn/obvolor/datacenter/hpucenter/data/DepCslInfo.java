/*
 * Top level of the nesting DepCslInfo, DeptCslInfo, CslRangeInfo and CSLInfo; deptInfos starts
 * empty.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个自由科室及其科室列表
 */
public class DepCslInfo {
	public String dtName;
	public String dtId;
	public List<DeptCslInfo> deptInfos = new ArrayList<DeptCslInfo>();
}
