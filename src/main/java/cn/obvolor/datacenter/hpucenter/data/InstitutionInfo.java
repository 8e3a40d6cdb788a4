/*
 * An institution that has free departments, held only by its id and name.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 有自由科室的机构
 */
public class InstitutionInfo {
	public String id;
	public String name;
}
