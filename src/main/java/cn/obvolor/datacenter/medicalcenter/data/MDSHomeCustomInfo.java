/*
 * One custom home-page column; its articles reuse MDSHomelistInfo, and it is Serializable so
 * homeCustomList serialises.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页的一个自定义栏目
 */
public class MDSHomeCustomInfo implements Serializable {
	public String customName;
	public String officalId;
	public int showMode;
	public List<MDSHomelistInfo> articleList = new ArrayList<MDSHomelistInfo>();//文章
}
