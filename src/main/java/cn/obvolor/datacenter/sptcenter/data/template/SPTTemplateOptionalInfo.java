/*
 * Holds one candidate auditor's id, name and department as strings, empty by default, and reads
 * them through plain getters.
 */
package cn.obvolor.datacenter.sptcenter.data.template;

/**
 * One candidate auditor.
 */
public class SPTTemplateOptionalInfo {

	/**
	 * 用户Id
	 */
	public String optionalId = "";
	/**
	 * 用户名
	 */
	public String optialName = "";
	/**
	 * 科室
	 */
	public String optionalDepart = "";

	public String getOptionalId() {
		return optionalId;
	}

	public String getOptialName() {
		return optialName;
	}

	public String getOptionalDepart() {
		return optionalDepart;
	}
}
