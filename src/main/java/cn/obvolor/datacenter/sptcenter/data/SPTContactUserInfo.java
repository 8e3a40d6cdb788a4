/*
 * One contact person in SPTContactInfo.userInfos. Every field starts as an empty string rather
 * than null, so a field that was never filled can be shown or compared without a null check.
 */
package cn.obvolor.datacenter.sptcenter.data;

/**
 * One contact person.
 */
public class SPTContactUserInfo {

	public String id = "";
	public String nube = "";
	public String name = "";
	/**
	 * 角色
	 */
	public String role = "";
	public String roleBid = "";
	/**
	 * 头像
	 */
	public String headUrl = "";
	/**
	 * 医院名称
	 */
	public String hospName = "";
	/**
	 * 科室
	 */
	public String department = "";
	/**
	 * 专业
	 */
	public String professional = "";
	public String mobile = "";
	public String mail = "";
	public String phone = "";
}
