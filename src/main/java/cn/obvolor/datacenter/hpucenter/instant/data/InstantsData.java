package cn.obvolor.datacenter.hpucenter.instant.data;

import java.util.List;

/**
 * 一个号段的短期会诊
 */
public class InstantsData {
	public String rangeNumber;
	public List<InstantInfo> instants;//没有 instants 数组时为 null
}
