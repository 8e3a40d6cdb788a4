/*
 * Serializable holder for one free department, with its logos, QR code and modules. moduleList
 * starts empty, and ModuleInfo is Serializable too, so the list serialises with it.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自由科室信息
 */
public class DTInfo implements Serializable {
	public String id;
	public String name;
	public String mainLogoUrl;
	public String logoUrl;
	public String qrCodeUrl;
	public String infoOffId;
	public String intOffId;//取自 intrOffId
	public String infoOffName;
	public String intrOffName;
	public List<ModuleInfo> moduleList = new ArrayList<ModuleInfo>();//模块
}
