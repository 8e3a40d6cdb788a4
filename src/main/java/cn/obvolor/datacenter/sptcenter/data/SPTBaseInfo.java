package cn.obvolor.datacenter.sptcenter.data;

/**
 * One training base.
 */
public class SPTBaseInfo {

	/**
	 * 基地Id
	 */
	public String baseId = "";
	/**
	 * 基地名称
	 */
	public String baseName = "";
	/**
	 * 显示名称
	 */
	public String showName = "";
	/**
	 * 所属协会名称
	 */
	public String associationName = "";
	/**
	 * 所属协会Id
	 */
	public String associationId = "";
}
