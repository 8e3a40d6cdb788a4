/*
 * One article or official account on the home page, used in both homeRecommendList and
 * articleList; sort is a String.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import java.io.Serializable;

/**
 * 主页的一篇文章或一个公众号
 */
public class MDSHomelistInfo implements Serializable {
	public String id;
	public String name;
	public String showName;
	public String sort;
	public String showPic;
	public int articleType;
	public int showPicType;
}
