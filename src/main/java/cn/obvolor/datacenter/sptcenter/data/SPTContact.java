package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact list: its update time and one entry per base.
 */
public class SPTContact {

	/**
	 * 更新时间
	 */
	public String updateTime = "";
	public List<SPTContactInfo> contactInfos = new ArrayList<SPTContactInfo>();
}
