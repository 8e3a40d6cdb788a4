package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's training (住培) info and bases.
 */
public class SPTUserInfo {

	public String roleBid = "";
	public String roleName = "";
	/**
	 * 基地名称
	 */
	public String baseName = "";
	/**
	 * 学号
	 */
	public String studentNo = "";
	public String num = "";
	/**
	 * 培训时间
	 */
	public String trainTime = "";
	public String trainDate = "";
	/**
	 * 专业Id
	 */
	public String professionBid = "";
	/**
	 * 基地列表
	 */
	public List<SPTBaseInfo> baseInfos = new ArrayList<SPTBaseInfo>();
}
