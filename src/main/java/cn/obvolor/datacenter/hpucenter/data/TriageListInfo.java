/*
 * Groups the triages of one number range; requestInfos starts as an empty list.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个号段的分诊
 */
public class TriageListInfo {
	public String rangeNumber;
	public List<RequestInfo> requestInfos = new ArrayList<RequestInfo>();
}
