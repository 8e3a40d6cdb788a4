/*
 * Result of creating a short-term consultation; it carries only the new consultation's id.
 */
package cn.obvolor.datacenter.hpucenter.instant.data;

/**
 * 创建短期会诊的结果
 */
public class CreateInstantResultInfo {
	public String instantId;
}
