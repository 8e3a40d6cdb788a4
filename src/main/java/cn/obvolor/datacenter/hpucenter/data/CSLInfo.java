/*
 * Plain holder for one consultation record, used by the consultation list, my requests and my
 * responses. The times and state are numbers; every other field is a String that starts null.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 一条会诊记录（会诊列表、我的申请、我的响应）
 */
public class CSLInfo {
	public String id;
	public int state;//状态
	public String schedulDate;
	public String curNum;
	public String range;//号段，取自 rangeNumber
	public String dtId;
	public String dtName;
	public long cslStartTime;//会诊开始时间
	public long cslEndTime;//会诊结束时间
	public long curSystemTime;//服务器当前时间
	public String requestNubeNumber;
	public String requestHosp;
	public String requestDep;
	public String requestName;
	public String responseNubeNumber;
	public String responseName;
	public String responseDep;
	public String responseHosp;
	public String patientName;
	public String chief;//主诉
	public String meetingNo;
	public String groupId;
}
