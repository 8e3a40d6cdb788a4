package cn.obvolor.datacenter.sptcenter.data;

/**
 * One research type.
 */
public class SPTSrInfo {

	public String researchId = "";
	public String researchName = "";
	/**
	 * 是否有模板
	 */
	public String hasTemp = "";
}
