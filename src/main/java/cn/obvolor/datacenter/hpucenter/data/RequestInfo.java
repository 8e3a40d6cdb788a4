/*
 * One triage in a triage list; TriageListInfo groups these by range. Only state is numeric.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 分诊列表中的一条分诊
 */
public class RequestInfo {
	public int state;//状态
	public String id;
	public String requestName;
	public String requestHosp;
	public String requestDep;
	public String responseNames;
	public String patientName;
	public String rangeNumber;
}
