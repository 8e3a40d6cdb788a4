/*
 * One module of a department; it is Serializable so that it serialises inside DTInfo.moduleList.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.io.Serializable;

/**
 * 科室的一个模块
 */
public class ModuleInfo implements Serializable {
	public String id;
	public String name;
	public String showName;
	public int status;
	public String perInfo;//取自 operInfo
	public String function;
}
