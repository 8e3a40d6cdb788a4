/*
 * One entry of my transfer list, with the patient, target hospital and department, schedule,
 * confirmation and audit data. Every field is a String that starts null, dates and states
 * included.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 我的转诊列表中的一条
 */
public class TFInfo {
	public String id;
	public String patientName;
	public String state;
	public String transferHosp;
	public String transferDept;
	public String expertName;
	public String transferSchedulDate;
	public String transferRangeFlg;
	public String sectionType;
	public String sectionName;
	public String confirmDate;
	public String printTransferUrl;
	public String auditState;
	public String reason;
	public String requestName;//取自 appointName
	public String requestDept;//取自 appointDept
	public String requestHospital;//取自 appointHosp
}
