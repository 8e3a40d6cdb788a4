/*
 * Result of creating a transfer; it carries only the new transfer's id.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 创建转诊的结果
 */
public class TFCommonInfo {
	public String tfId;
}
