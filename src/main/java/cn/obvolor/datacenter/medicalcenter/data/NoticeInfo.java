/*
 * One group notice: its text and a numeric creation time.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 群公告
 */
public class NoticeInfo {
	public String noticeContent;
	public long createTime;
}
