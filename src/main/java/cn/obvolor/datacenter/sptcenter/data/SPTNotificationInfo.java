/*
 * Holds one notification's display fields and its attachment list, with a getter and setter for
 * each. Every string field starts as an empty string and attachmentPaths starts as an empty list.
 * A new instance therefore returns no nulls until a setter stores one.
 */
package cn.obvolor.datacenter.sptcenter.data;

import cn.obvolor.datacenter.hpucenter.data.TFPdfInfo;

import java.util.ArrayList;
import java.util.List;

public class SPTNotificationInfo {

	/**
	 * 标题
	 */
	public String notifTitle = "";
	/**
	 * 通知内容简介
	 */
	public String notifIntr = "";
	/**
	 * 通知全文
	 */
	public String notifContent = "";
	/**
	 * 是否已读
	 */
	public String notifFlg = "";
	/**
	 * 通知Id
	 */
	public String notifId = "";
	/**
	 * 发表人
	 */
	public String notifPublisher = "";
	/**
	 * 发表日期
	 */
	public String publishTime = "";
	
	/**
	 * Attachments as TFPdfInfo entries. The field is public, so callers may add to it directly or
	 * replace it.
	 */
	public List<TFPdfInfo> attachmentPaths = new ArrayList<TFPdfInfo>();
	
	public List<TFPdfInfo> getAttachmentPaths() {
		return attachmentPaths;
	}

	/**
	 * Stores the given reference as is, without copying. Later changes to the caller's list show
	 * through here, and a null argument is kept as null.
	 */
	public void setAttachmentPaths(List<TFPdfInfo> attachmentPaths) {
		this.attachmentPaths = attachmentPaths;
	}



	public SPTNotificationInfo(){
		
	}

	public String getNotifTitle() {
		return notifTitle;
	}

	public void setNotifTitle(String notifTitle) {
		this.notifTitle = notifTitle;
	}

	public String getNotifIntr() {
		return notifIntr;
	}

	public void setNotifIntr(String notifIntr) {
		this.notifIntr = notifIntr;
	}

	public String getNotifContent() {
		return notifContent;
	}

	public void setNotifContent(String notifContent) {
		this.notifContent = notifContent;
	}

	public String getNotifPublisher() {
		return notifPublisher;
	}

	public void setNotifPublisher(String notifPublisher) {
		this.notifPublisher = notifPublisher;
	}

	public String getNotifId() {
		return notifId;
	}

	public void setNotifId(String notifId) {
		this.notifId = notifId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getNotifFlg() {
		return notifFlg;
	}

	public void setNotifFlg(String notifFlg) {
		this.notifFlg = notifFlg;
	}

}
