package cn.obvolor.datacenter.sptcenter.data;

/**
 * Study period of one department.
 */
public class SPTStudyPeroidInfo {

	/**
	 * 学习周期
	 */
	public String studyPeriod = "";
}
