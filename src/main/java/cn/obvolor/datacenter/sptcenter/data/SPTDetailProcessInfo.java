package cn.obvolor.datacenter.sptcenter.data;

/**
 * One detail line of a study progress entry.
 */
public class SPTDetailProcessInfo {

	/**
	 * 明细描述
	 */
	public String detailDesc = "";
}
