package cn.obvolor.datacenter.sptcenter.data.template;

/**
 * One template key (base info or log content field) with its value.
 */
public class SPTTemplateBaseInfo {

	public String nube = "";
	public String templateId = "";
	public String templateType = "";
	public String templateName = "";
	public String defaultValue = "";
	public String showName = "";
	public String tempKeyTip = "";
	/**
	 * 填写的值
	 */
	public String templateValue = "";
}
