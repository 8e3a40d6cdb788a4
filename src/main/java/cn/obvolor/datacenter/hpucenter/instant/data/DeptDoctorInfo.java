/*
 * One doctor of a department: id, name, thumbnail and nube.
 */
package cn.obvolor.datacenter.hpucenter.instant.data;

/**
 * 科室的一位医生
 */
public class DeptDoctorInfo {
	public String id;
	public String name;
	public String headThumUrl;
	public String nube;
}
