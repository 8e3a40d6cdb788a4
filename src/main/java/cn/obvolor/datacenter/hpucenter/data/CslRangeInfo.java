/*
 * Groups the consultations of one number range; cslInfos starts as an empty list.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个号段及其会诊列表
 */
public class CslRangeInfo {
	public String rangeNumber;
	public List<CSLInfo> cslInfos = new ArrayList<CSLInfo>();
}
