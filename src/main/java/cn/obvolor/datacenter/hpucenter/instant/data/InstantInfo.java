/*
 * One short-term consultation. Every field, state included, is a String that starts null;
 * InstantsData groups these by range.
 */
package cn.obvolor.datacenter.hpucenter.instant.data;

/**
 * 一条短期会诊
 */
public class InstantInfo {
	public String id;
	public String requestName;
	public String requestHosp;
	public String requestDep;
	public String responseName;
	public String patientName;
	public String chief;
	public String state;
}
