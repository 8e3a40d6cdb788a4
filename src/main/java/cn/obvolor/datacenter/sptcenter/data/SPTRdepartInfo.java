/*
 * Holds a department's id and name, both empty strings until they are filled.
 */
package cn.obvolor.datacenter.sptcenter.data;

/**
 * One department.
 */
public class SPTRdepartInfo {

	public String deptId = "";
	public String deptName = "";
}
