/*
 * Holds a standard log's id, name and template flag, all empty strings by default.
 */
package cn.obvolor.datacenter.sptcenter.data;

/**
 * One standard log.
 */
public class SPTStandardLog {

	public String logStandardId = "";
	public String logStandardName = "";
	/**
	 * 是否有模板
	 */
	public String hasTemp = "";
}
