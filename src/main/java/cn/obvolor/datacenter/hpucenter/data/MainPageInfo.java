/*
 * Serializable data for one department's home page: navigation entries and custom columns, both
 * starting as empty lists. Their element types are Serializable too, so the whole page survives
 * Java serialisation.
 */
package cn.obvolor.datacenter.hpucenter.data;

import cn.obvolor.datacenter.medicalcenter.data.MDSHomeCustomInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomelistInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页中一个科室的数据
 */
public class MainPageInfo implements Serializable {
	public String dtId;
	public String dtName;
	public List<MDSHomelistInfo> homeRecommendList = new ArrayList<MDSHomelistInfo>();//导航
	public List<MDSHomeCustomInfo> homeCustomList = new ArrayList<MDSHomeCustomInfo>();//公众号栏目
}
