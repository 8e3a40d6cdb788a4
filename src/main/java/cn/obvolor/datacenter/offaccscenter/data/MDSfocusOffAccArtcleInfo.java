package cn.obvolor.datacenter.offaccscenter.data;

/**
 * One article of an official account, as listed in MDSFocusPageInfo.focusList.
 */
public class MDSfocusOffAccArtcleInfo {

	/** 公众号id */
	public String offaccId = "";
	/** 公众号logo */
	public String offaccLoginUrl = "";
	/** 公众号名称 */
	public String offaccName = "";
	public String articleId = "";
	public String articleTitle = "";
	/** 预览图 */
	public String showImgUrl = "";
	public int commentNumber;
	/** 简介(已URL解码) */
	public String instroduction = "";
	public int praiseNumber;
	public String publishTime = "";
	/** 0--非加密 1--加密 */
	public int isEncipher;
	public String encipherPwd = "";
	public int playCount;
	public int articleType;
}
